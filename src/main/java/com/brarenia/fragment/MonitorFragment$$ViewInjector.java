/*
 * Binds MonitorFragment's view fields to the views found in a source by resource id, and later
 * clears them. inject first runs FakeActionBarFragment's injector so the inherited fields are
 * bound. It then looks up each id through the Finder, throws IllegalStateException if a view is
 * missing, and casts it to the field's type. The weight TextView also gets a click listener that
 * calls startWeight. reset mirrors this order: it resets the parent's fields first, then nulls
 * every field set here.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class MonitorFragment$$ViewInjector {
  /**
   * The target is final so the anonymous click listener below can call it. Binding happens in a
   * fixed order, and the first missing view stops the method, so every field after it stays
   * unbound.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.MonitorFragment target, Object source) {
    // Parent fields are bound before this class's own fields, so a failure in the parent's lookup
    // aborts before any monitor view is touched.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.caloriesRing);
    // A null lookup means the layout in source lacks this id, so the method stops with a message
    // naming the field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231422' for field 'caloriesRing' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with this id is not a CaloriesRing.
    target.caloriesRing = (com.brarenia.view.CaloriesRing) view;
    view = finder.findById(source, R.id.stepsTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231402' for field 'stepsTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stepsTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bloodFatTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231429' for field 'bloodFatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bloodFatTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.weightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231326' for field 'weightTv' and method 'startWeight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weightTv = (android.widget.TextView) view;
    // The listener holds the target, not the view, so each click calls startWeight on the fragment
    // that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.startWeight();
        }
      });
    view = finder.findById(source, R.id.weightJudgeTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231424' for field 'weightJudgeTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weightJudgeTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bodyFatTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231425' for field 'bodyFatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bodyFatTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bodyFatJudgeTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231426' for field 'bodyFatJudgeTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bodyFatJudgeTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bmiTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231427' for field 'bmiTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bmiTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bmiJudgeTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231428' for field 'bmiJudgeTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bmiJudgeTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bloodSugarTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231430' for field 'bloodSugarTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bloodSugarTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bloodPressureTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231431' for field 'bloodPressureTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bloodPressureTv = (android.widget.TextView) view;
  }

  /**
   * Clears only references, so the views can be released; it does not remove the click listener
   * set on the weight view.
   */
  public static void reset(com.brarenia.fragment.MonitorFragment target) {
    // Parent fields are cleared first, the same order inject uses to bind them.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.caloriesRing = null;
    target.stepsTv = null;
    target.bloodFatTv = null;
    target.weightTv = null;
    target.weightJudgeTv = null;
    target.bodyFatTv = null;
    target.bodyFatJudgeTv = null;
    target.bmiTv = null;
    target.bmiJudgeTv = null;
    target.bloodSugarTv = null;
    target.bloodPressureTv = null;
  }
}
