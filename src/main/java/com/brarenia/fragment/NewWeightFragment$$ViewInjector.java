/*
 * Binds the weight screen's views into a NewWeightFragment. inject first runs the parent
 * FakeActionBarFragment binding, then looks up the view pager, progress bar and message text by
 * resource id in the given source, casting each into its field and throwing IllegalStateException
 * if one is missing. reset clears the parent's bindings and then nulls the same three fields.
 * inject must therefore run before the fragment reads these fields, and reset only after it stops
 * using them.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class NewWeightFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.brarenia.fragment.NewWeightFragment target, Object source) {
        // The parent binding runs first, so the action bar views are in place before this class
        // fills its own fields.
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.viewPager);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230845' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.viewPager = (android.support.v4.view.ViewPager) view;
        }
        view = finder.findById(source, R.id.pb_weight);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231617' for field 'pb' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.pb = (android.widget.ProgressBar) view;
        }
        view = finder.findById(source, R.id.messageTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230967' for field 'mMessageTv' was not found. If this view is optional add '@Optional' annotation.");
        } else {
            target.mMessageTv = (android.widget.TextView) view;
        }
    }

    public static void reset(com.brarenia.fragment.NewWeightFragment target) {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.viewPager = null;
        target.pb = null;
        target.mMessageTv = null;
    }
}
