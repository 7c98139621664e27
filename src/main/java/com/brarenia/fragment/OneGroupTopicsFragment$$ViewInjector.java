/*
 * Binds each view field of OneGroupTopicsFragment by looking up resource ids in source through the
 * given ButterKnife finder, after the superclass injector has bound its own fields. Every lookup
 * is required: a missing view throws IllegalStateException naming the field, so injection stops at
 * the first absent view and the fields after it stay unassigned. Two of the views also get click
 * listeners that forward to the fragment's startUserInfo and showDesc. reset undoes inject by
 * calling the superclass reset and then nulling the same set of fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

public class OneGroupTopicsFragment$$ViewInjector {
  /**
   * Each step finds one id, checks it, casts it and stores it on target. The single view variable
   * is reused, so each listener is attached to whatever was looked up just before it.
   */
  public static void inject(ButterKnife.Finder finder, final OneGroupTopicsFragment target, Object source) {
    // The base injector runs first, so a missing action-bar view fails before any of this class's
    // fields are touched.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.prlv_group_onetopics);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231941' for field 'lv_topics' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout element has this type; any other view class throws
    // ClassCastException here, not the IllegalStateException above.
    target.lv_topics = (ScrollListView) view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230933' for field 'tv_Title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Title = (TextView) view;
    view = finder.findById(source, R.id.tv_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231505' for field 'tv_Desc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Desc = (TextView) view;
    view = finder.findById(source, R.id.ll_infos);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231940' for field 'll_Info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_Info = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231504' for field 'tv_Name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Name = (TextView) view;
    view = finder.findById(source, R.id.btn_onegroupstate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231938' for field 'btn_onegroupstate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_onegroupstate = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_onegroupuser);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231936' for field 'btn_onegroupuser' and method 'startUserInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_onegroupuser = (LinearLayout) view;
    // The listener captures the final target, so a click on this view always calls startUserInfo
    // on the fragment that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.startUserInfo();
        }
      });
    view = finder.findById(source, R.id.btn_infos);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231935' for field 'btn_infos' and method 'showDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_infos = (TextView) view;
    // This works the same way as the listener above, but routes clicks to showDesc.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.showDesc();
        }
      });
    view = finder.findById(source, R.id.iv_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231932' for field 'imgHead' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imgHead = (ImageView) view;
    view = finder.findById(source, R.id.tv_state);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231110' for field 'tv_State' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_State = (TextView) view;
    view = finder.findById(source, R.id.iv_state);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231105' for field 'iv_State' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_State = (ImageView) view;
    view = finder.findById(source, R.id.tv_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231111' for field 'tv_Time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Time = (TextView) view;
    // Field names need not match id names: tv_chengyuan_count fills tv_UserNum and tv_groupnum
    // fills tv_TopicNum, following the fragment's @InjectView annotations.
    view = finder.findById(source, R.id.tv_chengyuan_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231937' for field 'tv_UserNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_UserNum = (TextView) view;
    view = finder.findById(source, R.id.tv_groupnum);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231934' for field 'tv_TopicNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_TopicNum = (TextView) view;
  }

  /**
   * Only the fragment's references are cleared; the click listeners set in inject stay on the view
   * objects themselves.
   */
  public static void reset(OneGroupTopicsFragment target) {
    // The superclass reset runs first, mirroring the order used in inject.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.lv_topics = null;
    target.tv_Title = null;
    target.tv_Desc = null;
    target.ll_Info = null;
    target.tv_Name = null;
    target.btn_onegroupstate = null;
    target.btn_onegroupuser = null;
    target.btn_infos = null;
    target.imgHead = null;
    target.tv_State = null;
    target.iv_State = null;
    target.tv_Time = null;
    target.tv_UserNum = null;
    target.tv_TopicNum = null;
  }
}
