/*
 * Binds ActivityListFragment's list view and loading label from the inflated layout through
 * ButterKnife's finder, after the parent fragment's views, and clears them again on reset.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class ActivityListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityListFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.prlv_weibo_main);
    // A missing view stops binding with an IllegalStateException, so the layout must contain both
    // ids.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231976' for field 'lv_weibos' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_weibos = (XListView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (TextView) view;
  }

  public static void reset(ActivityListFragment target) {
    // The parent's views are cleared first, in the same order inject binds them.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.lv_weibos = null;
    target.tv_Loading = null;
  }
}
