/*
 * Binds the blood pressure screen's views onto BloodPressureMonitorFragment's fields, and clears
 * them again. inject first lets the base fragment's injector bind its own views. It then looks up
 * six views by id in the source, throwing IllegalStateException that names the id and field of the
 * first one missing, and casts each to its TextView or ImageView type. reset mirrors this order:
 * the base fields first, then the six fields set to null, so the fragment no longer holds the
 * views.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class BloodPressureMonitorFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.BloodPressureMonitorFragment target, Object source) {
    // Base-class views are bound first; if one of them is missing, the exception thrown there
    // stops injection before any field below is set.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.tipTv);
    // Every view here is required: a missing one throws instead of leaving its field null, so
    // after injection the fragment can use these fields without null checks. Fields assigned
    // before the failing lookup stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tipTv + "' for field 'tipTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tipTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.systolicBloodPressureTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.systolicBloodPressureTv + "' for field 'systolicBloodPressureTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.systolicBloodPressureTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.diastolicBloodPressureTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.diastolicBloodPressureTv + "' for field 'diastolicBloodPressureTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.diastolicBloodPressureTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.pulseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pulseTv + "' for field 'pulseTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pulseTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bloodPressureValueBarIv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bloodPressureValueBarIv + "' for field 'bloodPressureValueBarIv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bloodPressureValueBarIv = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_test);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_test + "' for field 'tv_test' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_test = (android.widget.TextView) view;
  }
  /**
   * Clears exactly the fields inject assigned, base ones first, so no view reference outlives the
   * layout it came from.
   */
  public static void reset(com.brarenia.fragment.BloodPressureMonitorFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.tipTv = null;
    target.systolicBloodPressureTv = null;
    target.diastolicBloodPressureTv = null;
    target.pulseTv = null;
    target.bloodPressureValueBarIv = null;
    target.tv_test = null;
  }
}
