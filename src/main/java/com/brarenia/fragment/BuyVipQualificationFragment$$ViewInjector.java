/*
 * Binds BuyVipQualificationFragment's product list after the base fragment's views, throwing
 * IllegalStateException if productLv is absent; reset clears it after the base reset.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class BuyVipQualificationFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.BuyVipQualificationFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.productLv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.productLv + "' for field 'productLv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the element with this id is a ListView; any other type fails with
    // ClassCastException.
    target.productLv = (android.widget.ListView) view;
  }
  public static void reset(com.brarenia.fragment.BuyVipQualificationFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.productLv = null;
  }
}
