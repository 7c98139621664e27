/*
 * Binds and clears the expert list fragment's list view for the view-injection library: inject
 * first runs the parent fake-action-bar injector, then looks up the list view by id, and reset
 * undoes both steps in the same order.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class ExpertListFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.ExpertListFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.xlv_experts);
    // A missing view fails here at once rather than leaving listView null for later calls.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231208' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (XListView) view;
  }

  public static void reset(com.brarenia.fragment.ExpertListFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.listView = null;
  }
}
