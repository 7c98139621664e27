/*
 * Connects the login screen's two third-party buttons to LoginActivity. inject looks up
 * weiboLoginBt and qzoneLoginBt in the given source and makes each click call weiboLogin or
 * qqLogin on the target. If either view is absent it throws IllegalStateException at once.
 * ButterKnife.inject(this) in LoginActivity.onCreate reaches this class, and reset has nothing to
 * undo because no fields are bound.
 */
package com.brarenia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.weiboLoginBt);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131230856" + "' for method 'weiboLogin' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p0) {
                    target.weiboLogin();
                }
            });
        }
        view = finder.findById(source, R.id.qzoneLoginBt);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131230857" + "' for method 'qqLogin' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p0) {
                    target.qqLogin();
                }
            });
        }
    }

    public static void reset(LoginActivity target) {
    }
}
