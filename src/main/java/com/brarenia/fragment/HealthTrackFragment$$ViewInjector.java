/*
 * Binds the TextViews of a HealthTrackFragment to views found in a source object, and clears them
 * again. inject first lets the FakeActionBarFragment injector bind the inherited views. It then
 * looks up each id through the Finder, throws an IllegalStateException when a lookup returns null,
 * and casts the result into the matching field. reset mirrors this: the parent reset runs first,
 * then every field that inject sets goes back to null.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Holds no state; both methods are static and act only on the target passed in.
 */
public class HealthTrackFragment$$ViewInjector {
  /**
   * source is whatever object the Finder searches, and target must already exist because its
   * fields are written directly. A missing view stops the call partway. Fields bound before it
   * stay assigned, and the later ones are left untouched.
   */
  public static void inject(final Finder finder, final com.brarenia.fragment.HealthTrackFragment target, Object source) {
    // Runs before this class's own lookups, so the inherited bindings are in place even if a later
    // required view is missing and the call throws.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One reused local holds each lookup result in turn; it is checked for null and cast before
    // the next lookup overwrites it.
    View view;
    // Every lookup follows the same three steps: find by id, throw if absent, then cast to
    // TextView and store. The cast throws a ClassCastException if the view under that id is not a
    // TextView.
    view = finder.findById(source, 2131231380);
    // null means no view with this id exists in source. Every field here is required, so there is
    // no fallback, and the message names both the id and the field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231380' for field 'mWeightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeightTv = (TextView) view;
    view = finder.findById(source, 2131231381);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231381' for field 'mBmiTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBmiTv = (TextView) view;
    view = finder.findById(source, 2131231382);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231382' for field 'mWeightResultTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeightResultTv = (TextView) view;
    view = finder.findById(source, 2131231383);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231383' for field 'mWeightAdviceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeightAdviceTv = (TextView) view;
    view = finder.findById(source, 2131231384);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231384' for field 'mBodyFatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBodyFatTv = (TextView) view;
    view = finder.findById(source, 2131231385);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231385' for field 'mVisceralFatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVisceralFatTv = (TextView) view;
    view = finder.findById(source, 2131231386);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231386' for field 'mFatResultTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFatResultTv = (TextView) view;
    view = finder.findById(source, 2131231387);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231387' for field 'mFatAdviceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFatAdviceTv = (TextView) view;
    view = finder.findById(source, 2131231388);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231388' for field 'mFbgTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFbgTv = (TextView) view;
    view = finder.findById(source, 2131231389);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231389' for field 'mPbgTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPbgTv = (TextView) view;
    view = finder.findById(source, 2131231390);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231390' for field 'mBloodSugarResultTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBloodSugarResultTv = (TextView) view;
    view = finder.findById(source, 2131231391);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231391' for field 'mBloodSugarAdviceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBloodSugarAdviceTv = (TextView) view;
    // The ids jump ahead here and return to the skipped range afterwards, so the lookups follow
    // the field declaration order rather than ascending id order.
    view = finder.findById(source, 2131231398);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231398' for field 'mSystolicBloodPressureTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSystolicBloodPressureTv = (TextView) view;
    view = finder.findById(source, 2131231399);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231399' for field 'mDiastolicBloodPressureTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDiastolicBloodPressureTv = (TextView) view;
    view = finder.findById(source, 2131231400);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231400' for field 'mBloodPressureResultTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBloodPressureResultTv = (TextView) view;
    view = finder.findById(source, 2131231401);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231401' for field 'mBloodPressureAdviceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBloodPressureAdviceTv = (TextView) view;
    // Resumes the id range skipped above; the lookup order does not change the result because each
    // lookup writes a separate field.
    view = finder.findById(source, 2131231392);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231392' for field 'mTriglycerideTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTriglycerideTv = (TextView) view;
    view = finder.findById(source, 2131231393);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231393' for field 'mCholesterolTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCholesterolTv = (TextView) view;
    view = finder.findById(source, 2131231394);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231394' for field 'mHdlCTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHdlCTv = (TextView) view;
    view = finder.findById(source, 2131231395);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231395' for field 'mLdlCTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLdlCTv = (TextView) view;
    view = finder.findById(source, 2131231396);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231396' for field 'mBloodFatResultTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBloodFatResultTv = (TextView) view;
    view = finder.findById(source, 2131231397);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231397' for field 'mBloodFatAdviceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBloodFatAdviceTv = (TextView) view;
  }

  /**
   * Drops the references that inject set, so the target no longer holds the views; the views
   * themselves are not touched.
   */
  public static void reset(com.brarenia.fragment.HealthTrackFragment target) {
    // Parent fields are cleared first, in the same order inject binds them.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    // Each line nulls exactly one field assigned in inject, so a field added there needs a
    // matching line here.
    target.mWeightTv = null;
    target.mBmiTv = null;
    target.mWeightResultTv = null;
    target.mWeightAdviceTv = null;
    target.mBodyFatTv = null;
    target.mVisceralFatTv = null;
    target.mFatResultTv = null;
    target.mFatAdviceTv = null;
    target.mFbgTv = null;
    target.mPbgTv = null;
    target.mBloodSugarResultTv = null;
    target.mBloodSugarAdviceTv = null;
    target.mSystolicBloodPressureTv = null;
    target.mDiastolicBloodPressureTv = null;
    target.mBloodPressureResultTv = null;
    target.mBloodPressureAdviceTv = null;
    target.mTriglycerideTv = null;
    target.mCholesterolTv = null;
    target.mHdlCTv = null;
    target.mLdlCTv = null;
    target.mBloodFatResultTv = null;
    target.mBloodFatAdviceTv = null;
  }
}
