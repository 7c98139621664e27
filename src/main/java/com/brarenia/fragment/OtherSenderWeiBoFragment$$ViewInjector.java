/*
 * Binds the views of OtherSenderWeiBoFragment's layout to its fields, and later clears them, using
 * ButterKnife's Finder to look up each view by resource id in a given source. inject first runs
 * the parent FakeActionBarFragment injector. It then looks up eleven views in a fixed order and
 * stops at the first one that is missing. reset mirrors this by running the parent reset and
 * nulling the same eleven fields, which the fragment's code reads without null checks.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class OtherSenderWeiBoFragment$$ViewInjector {
  /**
   * Each lookup assigns to a package-visible field of target and casts to that field's declared
   * type. A layout view of another class therefore fails with ClassCastException, not with the
   * IllegalStateException used for absent ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.OtherSenderWeiBoFragment target, Object source) {
    // The parent's views are bound first, so a missing parent view aborts before any of this
    // fragment's fields are touched.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.prlv_weibo_main);
    // Every view here is required. A null lookup throws at once: fields assigned before it stay
    // set, and the ones after it stay unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231976' for field 'lv_weibos' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_weibos = (com.brarenia.view.ScrollListView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_main_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231968' for field 'iv_UserPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_UserPic = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.iv_main_sex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231971' for field 'iv_UserSex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_UserSex = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_main_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231970' for field 'tv_UserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_UserName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.title_people);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231967' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.btn_follow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231972' for field 'btn_Follow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_Follow = (android.widget.Button) view;
    view = finder.findById(source, R.id.wb_title1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231966' for field 'title1View' was not found. If this view is optional add '@Optional' annotation.");
    }
    // title1View is declared as plain View, so unlike the others no cast is applied and any view
    // class with this id is accepted.
    target.title1View = view;
    view = finder.findById(source, R.id.pb1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231973' for field 'pb1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pb1 = (android.widget.Button) view;
    view = finder.findById(source, R.id.pb2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231974' for field 'pb2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pb2 = (android.widget.Button) view;
    view = finder.findById(source, R.id.pb3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231975' for field 'pb3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pb3 = (android.widget.Button) view;
  }

  /**
   * Nulls exactly the fields inject sets, after the parent's reset, so the fragment stops
   * referencing the old views.
   */
  public static void reset(com.brarenia.fragment.OtherSenderWeiBoFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.lv_weibos = null;
    target.tv_Loading = null;
    target.iv_UserPic = null;
    target.iv_UserSex = null;
    target.tv_UserName = null;
    target.title = null;
    target.btn_Follow = null;
    target.title1View = null;
    target.pb1 = null;
    target.pb2 = null;
    target.pb3 = null;
  }
}
