/*
 * Looks up the ExpandableListView with id elv_collectsportweek in the source and stores it in
 * CollectDayFragment.elv_Sport after binding the inherited action-bar views first; reset undoes
 * both.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class CollectDayFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.CollectDayFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
    view = finder.findById(source, R.id.elv_collectsportweek);
    // The list is required, so a missing view fails binding at once instead of leaving elv_Sport
    // null for initData to dereference.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231085' for field 'elv_Sport' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.elv_Sport = (android.widget.ExpandableListView) view;
  }

  public static void reset(com.brarenia.fragment.CollectDayFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.elv_Sport = null;
  }
}
