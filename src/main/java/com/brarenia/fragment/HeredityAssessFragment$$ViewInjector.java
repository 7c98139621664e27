/*
 * Binds the four assessment TextViews of the heredity layout into a HeredityAssessFragment, after
 * the FakeActionBarFragment injector has bound the inherited views. reset clears them again.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class HeredityAssessFragment$$ViewInjector {
  /**
   * All four views are required. A missing id throws IllegalStateException naming the field, and a
   * view that is not a TextView fails its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.HeredityAssessFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.goutAssessTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231637' for field 'goutAssessTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goutAssessTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.obesityAssessTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231638' for field 'obesityAssessTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.obesityAssessTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.diabetesAssessTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231639' for field 'diabetesAssessTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.diabetesAssessTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.hypertensionAssessTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231640' for field 'hypertensionAssessTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hypertensionAssessTv = (android.widget.TextView) view;
  }

  /**
   * Calls the parent reset first and then nulls the four fields, matching the order in inject, so
   * no stale view reference outlives the fragment's view.
   */
  public static void reset(com.brarenia.fragment.HeredityAssessFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.goutAssessTv = null;
    target.obesityAssessTv = null;
    target.diabetesAssessTv = null;
    target.hypertensionAssessTv = null;
  }
}
