/*
 * Binds the eight widget fields of SportSettingActivity to views found under a source object, and
 * clears them again. inject looks each id up through the ButterKnife Finder, throws
 * IllegalStateException the moment a lookup returns null, and otherwise casts the view to the
 * field's widget type. reset sets the same eight fields back to null.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

/**
 * Convenience injector for SportSettingActivity
 */
public class SportSettingActivity$$ViewInjector {
  /**
   * Must run after the activity's layout is set, since every lookup is required; any field
   * assigned before a missing view keeps its value when the exception is thrown. A view of the
   * wrong class fails at its cast with ClassCastException instead.
   */
  public static void inject(Finder finder, final SportSettingActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.stepLengthRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232191' for field 'stepLengthRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stepLengthRl = (RelativeLayout) view;

    view = finder.findById(source, R.id.stepLengthTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232192' for field 'stepLengthTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stepLengthTv = (TextView) view;

    view = finder.findById(source, R.id.stepLengthSb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232193' for field 'stepLengthsSb' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The id stepLengthSb fills the field named stepLengthsSb, and the activity reads it under
    // that name.
    target.stepLengthsSb = (SeekBar) view;

    view = finder.findById(source, R.id.pedometerModeRg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232194' for field 'pedometerModeRg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pedometerModeRg = (RadioGroup) view;

    view = finder.findById(source, R.id.walkingRb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232195' for field 'walkingRb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.walkingRb = (RadioButton) view;

    view = finder.findById(source, R.id.runningRb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232196' for field 'runningRb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.runningRb = (RadioButton) view;

    view = finder.findById(source, R.id.connectBluetoothBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232199' for field 'connectBluetoothBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.connectBluetoothBt = (Button) view;

    view = finder.findById(source, R.id.climbingRb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232197' for field 'climbingRb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.climbingRb = (RadioButton) view;
  }

  /**
   * Drops the activity's references to the views, so any use of these fields after this and before
   * another inject sees null.
   */
  public static void reset(SportSettingActivity target) {
    target.stepLengthRl = null;
    target.stepLengthTv = null;
    target.stepLengthsSb = null;
    target.pedometerModeRg = null;
    target.walkingRb = null;
    target.runningRb = null;
    target.connectBluetoothBt = null;
    target.climbingRb = null;
  }
}
