/*
 * Binds ShareWeiBoFragment's post list and loading label from a source through the Finder, after
 * the FakeActionBarFragment injector has bound the inherited views; reset clears the same fields
 * in the same parent-first order.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class ShareWeiBoFragment$$ViewInjector {
  public static void inject(Finder finder, final ShareWeiBoFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder,target, source);
    View view;
    view = finder.findById(source, R.id.prlv_weibo_main);
    // A missing view throws before its field is assigned, so inject stops at the first absent view
    // and leaves any earlier field already set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231976' for field 'lv_weibos' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_weibos =(XListView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading =(TextView) view;
  }

  public static void reset(ShareWeiBoFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.lv_weibos = null;
    target.tv_Loading = null;
  }
}
