/*
 * Binds a WeightFragment's views after its parent class's views. inject first runs the
 * FakeActionBarFragment injector. It then looks up each required id through the Finder in source,
 * throws IllegalStateException naming the field when a lookup returns null, and casts and stores
 * each view in the matching package-visible field. reset works in the same order: it clears the
 * parent's bindings first, then sets each of the twelve fields to null.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class WeightFragment$$ViewInjector {
  /**
   * Fields are assigned one at a time. An exception on a missing id leaves the fields already
   * assigned in place and the later ones unassigned.
   */
  public static void inject(Finder finder, final com.brarenia.fragment.WeightFragment target, Object source) {
    // The superclass bindings are done first, so both sets are in place once inject returns
    // normally.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup. It is only checked against null and then cast to the
    // field's type, so a view of the wrong class under one of these ids surfaces as a
    // ClassCastException, not as the IllegalStateException.
    View view;
    view = finder.findById(source, R.id.view_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232346' for field 'mViewBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mViewBar keeps the plain View type, so no cast is needed here.
    target.mViewBar = view;
    view = finder.findById(source, R.id.youbiao_weight);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232347' for field 'mYouBiaoIv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mYouBiaoIv = (ImageView) view;
    view = finder.findById(source, R.id.lastWeightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231630' for field 'mLastWeightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLastWeightTv = (TextView) view;
    view = finder.findById(source, R.id.weightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231326' for field 'mWeightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeightTv = (TextView) view;
    view = finder.findById(source, R.id.weightVariationTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232345' for field 'mWeightVariationTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWeightVariationTv = (TextView) view;
    view = finder.findById(source, R.id.bodyFatTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231425' for field 'mBodyFatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBodyFatTv = (TextView) view;
    view = finder.findById(source, R.id.visceralFatTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232348' for field 'mVisceralFatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVisceralFatTv = (TextView) view;
    view = finder.findById(source, R.id.boneTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231616' for field 'mBoneTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBoneTv = (TextView) view;
    view = finder.findById(source, R.id.bodyWaterTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231615' for field 'mBodyWaterTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBodyWaterTv = (TextView) view;
    view = finder.findById(source, R.id.muscleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232349' for field 'mMuscleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMuscleTv = (TextView) view;
    view = finder.findById(source, R.id.pb_weight);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231617' for field 'pb' was not found. If this view is optional add '@Optional' annotation.");
    }
    // pb is the one field without the m prefix, and the error message names it as it stands.
    target.pb = (ProgressBar) view;
    view = finder.findById(source, R.id.messageTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230967' for field 'mMessageTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mMessageTv = (TextView) view;
  }

  /**
   * Clears the superclass fields before these twelve, mirroring inject's order, so the fragment
   * stops holding any of the bound View objects.
   */
  public static void reset(com.brarenia.fragment.WeightFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mViewBar = null;
    target.mYouBiaoIv = null;
    target.mLastWeightTv = null;
    target.mWeightTv = null;
    target.mWeightVariationTv = null;
    target.mBodyFatTv = null;
    target.mVisceralFatTv = null;
    target.mBoneTv = null;
    target.mBodyWaterTv = null;
    target.mMuscleTv = null;
    target.pb = null;
    target.mMessageTv = null;
  }
}
