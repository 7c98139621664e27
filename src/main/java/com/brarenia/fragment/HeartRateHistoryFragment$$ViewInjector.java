/*
 * Binds the views of the heart-rate history layout to the fields of a HeartRateHistoryFragment,
 * and later clears them. inject first lets the FakeActionBarFragment injector bind the inherited
 * views. It then looks up each id through the finder on source, fails at once on any missing view,
 * casts the view to the field's type and stores it. The two arrow buttons also get click listeners
 * that call back into the fragment. reset undoes this in the same parent-first order.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class HeartRateHistoryFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. Every view here is required:
   * a null lookup throws IllegalStateException naming the field, and a view of the wrong class
   * fails its cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.HeartRateHistoryFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup, so each cast must come right after its own findById,
    // before the variable is overwritten.
    View view;
    view = finder.findById(source, R.id.heartGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231592' for field 'mHeartGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeartGraph = (com.brarenia.view.BarGraph) view;
    view = finder.findById(source, R.id.stepGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231594' for field 'mStepGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mStepGraph = (com.brarenia.view.BarGraph) view;
    view = finder.findById(source, R.id.rateGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231593' for field 'mRateGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRateGraph = (com.brarenia.view.BarGraph) view;
    view = finder.findById(source, R.id.distanceGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231595' for field 'mDistanceGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDistanceGraph = (com.brarenia.view.BarGraph) view;
    view = finder.findById(source, R.id.dateTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230918' for field 'mDateTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDateTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.heartBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231596' for field 'mHeartBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeartBt = (android.widget.Button) view;
    view = finder.findById(source, R.id.stepBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231598' for field 'mStepBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mStepBt = (android.widget.Button) view;
    view = finder.findById(source, R.id.rateBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231597' for field 'mRateBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRateBt = (android.widget.Button) view;
    view = finder.findById(source, R.id.distanceBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231599' for field 'mDistanceBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDistanceBt = (android.widget.Button) view;
    view = finder.findById(source, R.id.leftArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230991' for field 'mLeftArrowBt' and method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLeftArrowBt = (android.widget.ImageButton) view;
    // The listener ignores the clicked view and only steps the fragment back one page.
    // showPrevious and the target fields are package-private, so this class must stay in
    // com.brarenia.fragment to reach them.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.showPrevious();
        }
      });
    view = finder.findById(source, R.id.rightArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230992' for field 'mRightArrowBt' and method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRightArrowBt = (android.widget.ImageButton) view;
    // Same wiring as the left arrow, except that a click advances every graph through showNext.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.showNext();
        }
      });
  }

  /**
   * Nulls every field that inject set, after the parent reset, so the fragment keeps no references
   * to the old view tree. The arrow listeners are not removed here; they stay attached to their
   * views.
   */
  public static void reset(com.brarenia.fragment.HeartRateHistoryFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.mHeartGraph = null;
    target.mStepGraph = null;
    target.mRateGraph = null;
    target.mDistanceGraph = null;
    target.mDateTv = null;
    target.mHeartBt = null;
    target.mStepBt = null;
    target.mRateBt = null;
    target.mDistanceBt = null;
    target.mLeftArrowBt = null;
    target.mRightArrowBt = null;
  }
}
