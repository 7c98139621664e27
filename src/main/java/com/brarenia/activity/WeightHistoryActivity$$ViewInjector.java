/*
 * Binds the views of the weight history layout into WeightHistoryActivity's package-private fields
 * and wires the two arrow views to its paging methods. inject looks up each view by resource id
 * through the Finder, casts it to BarGraph or TextView and stores it on the target. Any missing
 * view aborts with IllegalStateException, so the layout must contain all fifteen ids. The arrow
 * views get anonymous click listeners that call showPrevious and showNext and are kept in no
 * field. reset nulls the thirteen stored fields but leaves the arrow listeners attached.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

public class WeightHistoryActivity$$ViewInjector {
  /**
   * Run when the activity calls ButterKnife.inject, after its content view is set. Views are
   * looked up in a fixed order, so the first missing id is the one reported, and any fields
   * assigned before it stay set.
   */
  public static void inject(Finder finder, final com.brarenia.activity.WeightHistoryActivity target, Object source) {
    // A single local is reused for every lookup; each result is copied into its field or captured
    // by a listener before the next lookup overwrites it.
    View view;
    view = finder.findById(source, R.id.weightGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231546' for field 'mWeightGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked until run time, so a layout that gives this id to a view that is not a
    // BarGraph fails here with ClassCastException.
    target.mWeightGraph = (BarGraph) view;
    view = finder.findById(source, R.id.fatGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232350' for field 'mFatGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFatGraph = (BarGraph) view;
    view = finder.findById(source, R.id.boneGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231551' for field 'mBoneGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBoneGraph = (BarGraph) view;
    view = finder.findById(source, R.id.muscleGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231552' for field 'mMuscleGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMuscleGraph = (BarGraph) view;
    view = finder.findById(source, R.id.visceralGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232351' for field 'mVisceralGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVisceralGraph = (BarGraph) view;
    view = finder.findById(source, R.id.waterGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231554' for field 'mWaterGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWaterGraph = (BarGraph) view;
    view = finder.findById(source, R.id.dateTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230918' for field 'mDateTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateTv = (TextView) view;
    view = finder.findById(source, R.id.weightBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232352' for field 'mWeightBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeightBt = (TextView) view;
    view = finder.findById(source, R.id.fatBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232353' for field 'mFatBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFatBt = (TextView) view;
    // The layout id is skeletonBt but the field it fills is mBoneBt, so a layout rename must be
    // mirrored here and in the activity's onClick.
    view = finder.findById(source, R.id.skeletonBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232354' for field 'mBoneBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBoneBt = (TextView) view;
    view = finder.findById(source, R.id.muscleBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232355' for field 'mMuscleBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMuscleBt = (TextView) view;
    view = finder.findById(source, R.id.visceralFatBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232356' for field 'mVisceralFatBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVisceralFatBt = (TextView) view;
    view = finder.findById(source, R.id.waterBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232357' for field 'mWaterBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWaterBt = (TextView) view;
    view = finder.findById(source, R.id.leftArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230991' for method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The arrow view is not stored on the target; only this listener keeps the link, and target is
    // final so the anonymous class can capture it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Pages every graph back one step and refreshes the date label.
          target.showPrevious();
        }
      });
    view = finder.findById(source, R.id.rightArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230992' for method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Pages every graph forward one step and refreshes the date label.
          target.showNext();
        }
      });
  }

  /**
   * Drops the activity's references to its views. After this, any activity method that touches
   * these fields, such as showTitle or setDisplayType, would dereference null.
   */
  public static void reset(com.brarenia.activity.WeightHistoryActivity target) {
    target.mWeightGraph = null;
    target.mFatGraph = null;
    target.mBoneGraph = null;
    target.mMuscleGraph = null;
    target.mVisceralGraph = null;
    target.mWaterGraph = null;
    target.mDateTv = null;
    target.mWeightBt = null;
    target.mFatBt = null;
    target.mBoneBt = null;
    target.mMuscleBt = null;
    target.mVisceralFatBt = null;
    target.mWaterBt = null;
  }
}
