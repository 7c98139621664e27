/*
 * Binds the settings screen's views to a SettingsFragmnet instance. inject first applies the
 * FakeActionBarFragment bindings, then looks up each view id in source through the Finder. Four
 * views are cast into target fields, and seven others get click listeners that call methods on
 * target. A lookup that returns null stops binding with an IllegalStateException, so the layout
 * must contain every id. reset undoes the field half in the same parent-first order.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class SettingsFragmnet$$ViewInjector {
  public static void inject(Finder finder, final SettingsFragmnet target, Object source) {
    // Parent bindings run first so the views inherited from FakeActionBarFragment are in place
    // before this class's own.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One scratch reference is reused for every lookup; each null check only covers the view
    // fetched just before it.
    View view;
    view = finder.findById(source, R.id.avatarIv);
    // Failing fast here names the missing field in the message instead of leaving a null to crash
    // later in the fragment.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230963' for field 'avatarIv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout uses an ImageView under this id; another widget type would throw
    // ClassCastException here.
    target.avatarIv = (ImageView) view;
    view = finder.findById(source, R.id.nameTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230965' for field 'nameTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameTv = (TextView) view;
    view = finder.findById(source, R.id.scoreTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231453' for field 'scoreTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scoreTv = (TextView) view;
    view = finder.findById(source, R.id.lockCb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231458' for field 'lockCb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lockCb = (CheckBox) view;
    view = finder.findById(source, R.id.basicInfoBt);
    if (view == null) {
      // For method bindings the view is not stored anywhere; only the listener keeps it wired to
      // target.
      throw new IllegalStateException("Required view with id '2131231454' for method 'startBasicInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.startBasicInfo();
        }
      });
    view = finder.findById(source, R.id.passwordBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231455' for method 'startPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.startPassword();
        }
      });
    view = finder.findById(source, R.id.vipCodeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231459' for method 'startVipCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.startVipCode();
        }
      });
    view = finder.findById(source, R.id.thirdPartyBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231460' for method 'startThirdPart' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.startThirdPart();
        }
      });
    view = finder.findById(source, R.id.notificationBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231461' for method 'startTimeLineManager' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.startTimeLineManager();
        }
      });
    // The click is bound to the lockRl row, not to the checkbox; openPwd then sets the checkbox
    // state itself.
    view = finder.findById(source, R.id.lockRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231456' for method 'openPwd' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.openPwd();
        }
      });
    view = finder.findById(source, R.id.logoutBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231463' for method 'logout' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View v
        ) {
          target.logout();
        }
      });
  }

  /**
   * Clears only the four field references; the click listeners attached in inject stay on their
   * views.
   */
  public static void reset(SettingsFragmnet target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    // Dropping these references stops the fragment from holding views it no longer shows.
    target.avatarIv = null;
    target.nameTv = null;
    target.scoreTv = null;
    target.lockCb = null;
  }
}
