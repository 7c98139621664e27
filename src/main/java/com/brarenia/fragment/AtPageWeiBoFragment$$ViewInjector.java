/*
 * Wires AtPageWeiBoFragment's list view and loading text to its fields after the parent action-bar
 * bindings, and reset undoes both in the same order.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class AtPageWeiBoFragment$$ViewInjector {
  public static void inject(Finder finder, AtPageWeiBoFragment target, Object source) {
    // Base-class views are bound before this fragment's own two fields.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.prlv_weibo_main);
    // A missing required view throws rather than leaving the field null, and the message names the
    // field so a layout mismatch is easy to trace.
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

  public static void reset(AtPageWeiBoFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);

    target.lv_weibos = null;
    target.tv_Loading = null;
  }
}
