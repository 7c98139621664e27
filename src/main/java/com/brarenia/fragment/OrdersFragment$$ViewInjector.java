/*
 * Binds the mListView field of OrdersFragment and clears it on reset, running the
 * FakeActionBarFragment injector first so inherited fields are handled in the same pass.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class OrdersFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.OrdersFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, 16908298);
    // The list view is required: if the layout lacks it, injection stops with an exception instead
    // of leaving mListView null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '16908298' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (com.brarenia.view.XListView) view;
  }

  public static void reset(com.brarenia.fragment.OrdersFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.mListView = null;
  }
}
