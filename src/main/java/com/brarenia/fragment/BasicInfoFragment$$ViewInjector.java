/*
 * Binds BasicInfoFragment's views from a source through a ButterKnife Finder. inject first
 * delegates to FakeActionBarFragment$$ViewInjector, then looks up the two EditText fields and
 * attaches click listeners that call uploadNickname and uploadUsername. reset delegates the same
 * way and nulls the two fields. Every lookup is required, so inject must run once the layout
 * holding these ids exists.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

// 自动生成的代码 无需修改
public class BasicInfoFragment$$ViewInjector {
    /**
     * 属性和布局 方法和点击事件都映射在这里 自动生成的代码 无需修改
     */
    public static void inject(Finder finder, final com.brarenia.fragment.BasicInfoFragment target, Object source) {
        // The base class binding runs before this class's own, and reset keeps the same order.
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.et_accountprogram_nickname);
        // A missing id fails at once with IllegalStateException rather than leaving a null field
        // that would fail later on use.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.et_accountprogram_nickname
                    + "' for field 'et_Nickname' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.et_Nickname = (EditText) view;
        view = finder.findById(source, R.id.et_accountprogram_username);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.et_accountprogram_username
                    + "' for field 'et_Username' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.et_Username = (EditText) view;
        view = finder.findById(source, R.id.uploadNickname);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.uploadNickname
                    + "' for method 'uploadNickname' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The listener captures the final target, so each click calls the method on the fragment
        // that was passed to inject.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.uploadNickname();
            }
        });
        view = finder.findById(source, R.id.uploadUsername);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.uploadUsername
                    + "' for method 'uploadUsername' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.uploadUsername();
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listeners stay on their views.
     */
    public static void reset(com.brarenia.fragment.BasicInfoFragment target) {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.et_Nickname = null;
        target.et_Username = null;
    }
}
