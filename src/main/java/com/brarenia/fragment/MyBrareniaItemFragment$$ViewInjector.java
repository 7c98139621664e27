/*
 * Binds the views of MyBrareniaItemFragment's layout to its fields and connects four image views
 * to its show methods. inject first lets FakeActionBarFragment$$ViewInjector bind the inherited
 * fields. It then looks up each id in source through the Finder, throws IllegalStateException when
 * a lookup returns null, and casts the view and stores it on target. The four ImageViews also get
 * the listener classes $1 to $4, which forward a click to showZao, showWu, showWan or showJia.
 * reset undoes the binding in the same parent-first order by setting every field back to null, so
 * the fields are only usable between inject and reset.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.PlateView;

public class MyBrareniaItemFragment$$ViewInjector {
  public static void inject(Finder finder, final MyBrareniaItemFragment target, Object source) {
    // The parent binding runs before any local lookup, so if a parent view is missing the
    // exception comes from there and none of this class's own fields are touched.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    // One local variable is reused for every lookup, and each assignment below overwrites it
    // before its null check.
    View view;
    view = finder.findById(source, 2131232520);
    // Lookups stop at the first missing id: fields assigned earlier in this method stay set, and
    // later ones keep their previous value.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232520' for field 'iv_BrareniaSb_Zao' and method 'showZao' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not an ImageView or a
    // subclass of it.
    target.iv_BrareniaSb_Zao = (ImageView) view;
    // The listener keeps a reference to target, so a click that reaches this view after reset
    // still calls showZao on that fragment.
    view.setOnClickListener(new MyBrareniaItemFragment$$ViewInjector$1(target));
    view = finder.findById(source, 2131232521);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232521' for field 'iv_BrareniaSb_Wu' and method 'showWu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_BrareniaSb_Wu = (ImageView) view;
    view.setOnClickListener(new MyBrareniaItemFragment$$ViewInjector$2(target));
    view = finder.findById(source, 2131232522);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232522' for field 'iv_BrareniaSb_Wan' and method 'showWan' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_BrareniaSb_Wan = (ImageView) view;
    view.setOnClickListener(new MyBrareniaItemFragment$$ViewInjector$3(target));
    view = finder.findById(source, 2131232523);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232523' for field 'iv_BrareniaSb_Jia' and method 'showJia' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_BrareniaSb_Jia = (ImageView) view;
    view.setOnClickListener(new MyBrareniaItemFragment$$ViewInjector$4(target));
    // From here on the views only fill fields, and none of them gets a click listener.
    view = finder.findById(source, 2131232507);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232507' for field 'll_BrareniaSb_Bu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_BrareniaSb_Bu = (LinearLayout) view;
    view = finder.findById(source, 2131232510);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232510' for field 'll_BrareniaDong_Dong' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_BrareniaDong_Dong = (LinearLayout) view;
    view = finder.findById(source, 2131232524);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232524' for field 'll_BrareniaSb_Recipe' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_BrareniaSb_Recipe = (LinearLayout) view;
    view = finder.findById(source, 2131232514);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232514' for field 'mSuitableTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSuitableTv = (TextView) view;
    view = finder.findById(source, 2131232515);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232515' for field 'mUnsuitableTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUnsuitableTv = (TextView) view;
    view = finder.findById(source, 2131232516);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232516' for field 'mTipsTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTipsTv = (TextView) view;
    view = finder.findById(source, 2131232513);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232513' for field 'mFlexibleTabHost' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlexibleTabHost = (TabHost) view;
    view = finder.findById(source, 2131232518);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232518' for field 'mPlateView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPlateView = (PlateView) view;
    view = finder.findById(source, 2131231439);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231439' for field 'flexibleDiningTitleLl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.flexibleDiningTitleLl = (LinearLayout) view;
  }

  /**
   * Clears the parent's fields first and then this class's thirteen fields. It does not call the
   * Finder or touch the views themselves, so their click listeners stay in place.
   */
  public static void reset(MyBrareniaItemFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);

    target.iv_BrareniaSb_Zao = null;
    target.iv_BrareniaSb_Wu = null;
    target.iv_BrareniaSb_Wan = null;
    target.iv_BrareniaSb_Jia = null;
    target.ll_BrareniaSb_Bu = null;
    target.ll_BrareniaDong_Dong = null;
    target.ll_BrareniaSb_Recipe = null;
    target.mSuitableTv = null;
    target.mUnsuitableTv = null;
    target.mTipsTv = null;
    target.mFlexibleTabHost = null;
    target.mPlateView = null;
    target.flexibleDiningTitleLl = null;
  }
}
