/*
 * Copies six wheel views from an inflated view into a DoubleDateDialog's fields, stopping at the
 * first one that is missing, and clears them again in reset. inject must run before any code reads
 * w1–w6.
 */
package com.brarenia.view;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

public class DoubleDateDialog$$ViewInjector {
  /**
   * finder decides how source is searched. Ids are looked up in order, so a missing one throws
   * IllegalStateException and leaves the fields before it already assigned.
   */
  public static void inject(Finder finder, final DoubleDateDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.passw_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230872' for field 'w1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as a WheelView; any other view type throws
    // ClassCastException.
    target.w1 = (WheelView) view;
    view = finder.findById(source, R.id.passw_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230873' for field 'w2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.w2 = (WheelView) view;
    view = finder.findById(source, R.id.passw_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230874' for field 'w3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.w3 = (WheelView) view;
    view = finder.findById(source, R.id.passw_4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231164' for field 'w4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.w4 = (WheelView) view;
    view = finder.findById(source, R.id.passw_5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231165' for field 'w5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.w5 = (WheelView) view;
    view = finder.findById(source, R.id.passw_6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231166' for field 'w6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.w6 = (WheelView) view;
  }

  /**
   * After this, w1–w6 are null and must not be read until inject runs again.
   */
  public static void reset(DoubleDateDialog target) {
    target.w1 = null;
    target.w2 = null;
    target.w3 = null;
    target.w4 = null;
    target.w5 = null;
    target.w6 = null;
  }
}
