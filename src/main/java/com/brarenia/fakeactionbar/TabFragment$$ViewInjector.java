/*
 * Binds a TabFragment's tab host view after the parent class's view bindings, and clears it again
 * on reset.
 */
package com.brarenia.fakeactionbar;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class TabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fakeactionbar.TabFragment target, Object source) {
    // The parent's bindings run first, so inherited view fields are set before the tab host.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.tabhost_inner);
    // A missing tab host view fails at once instead of leaving mTabHost null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230888' for field 'mTabHost' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTabHost = (FragmentTabHost) view;
  }

  public static void reset(com.brarenia.fakeactionbar.TabFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mTabHost = null;
  }
}
