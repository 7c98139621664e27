/*
 * Binds the fragment's views. inject first runs the FakeActionBarFragment injector, then stores
 * myConsultionListView in xListView and throws IllegalStateException if that view is missing;
 * reset clears both in the same order.
 */
package com.brarenia.consult;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class MyConsultionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarenia.consult.MyConsultionFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.myConsultionListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231895' for field 'xListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.xListView = (com.brarenia.view.XListView) view;
  }

  public static void reset(com.brarenia.consult.MyConsultionFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.xListView = null;
  }
}
