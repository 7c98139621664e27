/*
 * Binds the two views of GroupListFragment, the list and the loading label, from a view source
 * after running the parent FakeActionBarFragment binding first; reset clears them again.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class GroupListFragment$$ViewInjector {
  /**
   * Each lookup fails fast with IllegalStateException when the view is absent, so both fields are
   * non-null once inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.GroupListFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231842' for field 'lv_groups' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_groups = (com.brarenia.view.XListView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (android.widget.TextView) view;
  }

  public static void reset(com.brarenia.fragment.GroupListFragment target) {
    // Reset mirrors inject: the parent's fields are cleared first, then this class's two.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.lv_groups = null;
    target.tv_Loading = null;
  }
}
