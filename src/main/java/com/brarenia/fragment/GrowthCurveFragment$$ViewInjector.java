/*
 * Binds the twelve chart views of GrowthCurveFragment's layout to its fields and clears them
 * again. inject looks up each id through the given Finder from source and throws
 * IllegalStateException as soon as one is absent. It then casts each view to its field's type:
 * fields 1–4 take ChartView, 5–8 ChartHWView and 9–12 ChartBMIView. reset nulls the same twelve
 * fields, so the fragment no longer holds the views.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.view.ChartBMIView;
import com.brarenia.view.ChartHWView;
import com.brarenia.view.ChartView;
import com.brarenia.yymadult.R;

public class GrowthCurveFragment$$ViewInjector {
  /**
   * Lookups run in field order and stop at the first missing id. For example, a layout lacking
   * chartview5 leaves chartView1 to chartView4 set and chartView5 onward untouched when the
   * exception propagates.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.GrowthCurveFragment target, Object source) {
    // One local is reused for every lookup, and it is checked for null before each cast and store.
    View view;
    view = finder.findById(source, R.id.chartview1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231506' for field 'chartView1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the found view is not a ChartView or a subtype of it.
    // The null check above only catches a missing id, not a wrong type.
    target.chartView1 = (ChartView) view;
    view = finder.findById(source, R.id.chartview2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231507' for field 'chartView2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView2 = (ChartView) view;
    view = finder.findById(source, R.id.chartview3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231508' for field 'chartView3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView3 = (ChartView) view;
    view = finder.findById(source, R.id.chartview4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231509' for field 'chartView4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView4 = (ChartView) view;
    view = finder.findById(source, R.id.chartview5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231510' for field 'chartView5' was not found. If this view is optional add '@Optional' annotation.");
    }
    // From here on the target fields take ChartHWView, so the chartview5 to chartview8 ids must
    // resolve to that class in the layout.
    target.chartView5 = (ChartHWView) view;
    view = finder.findById(source, R.id.chartview6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231511' for field 'chartView6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView6 = (ChartHWView) view;
    view = finder.findById(source, R.id.chartview7);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231512' for field 'chartView7' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView7 = (ChartHWView) view;
    view = finder.findById(source, R.id.chartview8);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231513' for field 'chartView8' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView8 = (ChartHWView) view;
    view = finder.findById(source, R.id.chartview9);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231514' for field 'chartView9' was not found. If this view is optional add '@Optional' annotation.");
    }
    // chartview9 to chartview12 must resolve to ChartBMIView for these casts to pass.
    target.chartView9 = (ChartBMIView) view;
    view = finder.findById(source, R.id.chartview10);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231515' for field 'chartView10' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView10 = (ChartBMIView) view;
    view = finder.findById(source, R.id.chartview11);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231516' for field 'chartView11' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView11 = (ChartBMIView) view;
    view = finder.findById(source, R.id.chartview12);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231517' for field 'chartView12' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartView12 = (ChartBMIView) view;
  }

  /**
   * reset touches only the target's fields and needs no Finder or source, so it can run after the
   * views are gone.
   */
  public static void reset(com.brarenia.fragment.GrowthCurveFragment target) {
    target.chartView1 = null;
    target.chartView2 = null;
    target.chartView3 = null;
    target.chartView4 = null;
    target.chartView5 = null;
    target.chartView6 = null;
    target.chartView7 = null;
    target.chartView8 = null;
    target.chartView9 = null;
    target.chartView10 = null;
    target.chartView11 = null;
    target.chartView12 = null;
  }
}
