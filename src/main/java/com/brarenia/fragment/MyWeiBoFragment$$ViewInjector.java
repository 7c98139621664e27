/*
 * Binds the views of MyWeiBoFragment's layout to its fields and attaches four click handlers that
 * call back into the fragment, after first running the FakeActionBarFragment injector for the
 * inherited views. inject looks up each id through the ButterKnife Finder against source and
 * throws IllegalStateException at the first required view that is absent, so fields assigned
 * before that point stay set and later ones stay unset. reset nulls the six field references after
 * resetting the parent's, but it does not remove the listeners already set on the views.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

public class MyWeiBoFragment$$ViewInjector {
  public static void inject(Finder finder, final MyWeiBoFragment target, Object source) {
    // The parent's views are bound first, so a missing inherited view aborts before any of this
    // fragment's lookups run.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.prlv_weibo_main);
    // Each lookup is required: a null result fails immediately instead of leaving a null field for
    // the fragment to trip over later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231976' for field 'lv_weibos' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_weibos = (ScrollListView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (TextView) view;
    view = finder.findById(source, R.id.iv_main_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231968' for field 'iv_UserPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_UserPic = (ImageView) view;
    view = finder.findById(source, R.id.iv_main_sex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231971' for field 'iv_UserSex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_UserSex = (ImageView) view;
    view = finder.findById(source, R.id.tv_main_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231970' for field 'tv_UserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_UserName = (TextView) view;
    view = finder.findById(source, R.id.wb_title1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231966' for field 'wbTitle1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // wbTitle1 is stored as a plain View without a cast, so any widget type under this id is
    // accepted.
    target.wbTitle1 = view;
    view = finder.findById(source, R.id.backBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230870' for method 'back' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener ignores the clicked view and only forwards to target, which is captured as
    // final so the anonymous class can reach it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findById(source, R.id.pb1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231973' for method 'startFriendActivity1' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.startFriendActivity1();
        }
      });
    view = finder.findById(source, R.id.pb2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231974' for method 'startFriendActivity2' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.startFriendActivity2();
        }
      });
    view = finder.findById(source, R.id.pb3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231975' for method 'startFriendActivity3' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.startFriendActivity3();
        }
      });
  }

  /**
   * Call this when the views are torn down, so the fragment no longer holds references to them.
   */
  public static void reset(MyWeiBoFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.lv_weibos = null;
    target.tv_Loading = null;
    target.iv_UserPic = null;
    target.iv_UserSex = null;
    target.tv_UserName = null;
    target.wbTitle1 = null;
  }
}
