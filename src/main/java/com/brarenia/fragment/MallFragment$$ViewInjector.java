/*
 * Binds MallFragment's list view: inject first runs the FakeActionBarFragment binding, then stores
 * the view found under android.R.id.list as mListView, throwing if absent; reset clears both in
 * the same order.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.XListView;

public class MallFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MallFragment target, Object source) {
    // The parent's views are bound first, so they stay set even if the list lookup below throws.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, android.R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '16908298' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (XListView) view;
  }

  public static void reset(MallFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mListView = null;
  }
}
