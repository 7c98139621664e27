/*
 * Binds HealthTrackHistoryFragment's views to its fields and wires its three click handlers,
 * looking each view up by resource id through the ButterKnife Finder on the given source. It first
 * runs the FakeActionBarFragment injector, so the parent's views are bound before this class's
 * own. Every lookup here is required: a missing view stops injection with an IllegalStateException
 * naming the field or method, and fields bound before the failure stay set. reset undoes the field
 * bindings, parent first, by nulling them.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

public class HealthTrackHistoryFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.HealthTrackHistoryFragment target, Object source) {
    // Parent bindings come first so the superclass fields are ready before any of this fragment's
    // lookups can throw.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup; each step overwrites it before use.
    View view;
    // A null result means the id is absent from the source's hierarchy, which is treated as a hard
    // error rather than skipped.
    view = finder.findById(source, R.id.dateTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dateTv + "' for field 'dateTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The unchecked cast throws ClassCastException if the layout puts a different widget type
    // under this id.
    target.dateTv = (TextView) view;
    view = finder.findById(source, R.id.weightGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.weightGraph + "' for field 'weightGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    // All nine graph fields are cast to BarGraph the same way, so the layout must use that class
    // for each graph id.
    target.weightGraph = (BarGraph) view;
    view = finder.findById(source, R.id.bloodPressureGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bloodPressureGraph + "' for field 'bloodPressureGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bloodPressureGraph = (BarGraph) view;
    view = finder.findById(source, R.id.bloodSugarGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bloodSugarGraph + "' for field 'bloodSugarGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bloodSugarGraph = (BarGraph) view;
    view = finder.findById(source, R.id.cholesterolGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.cholesterolGraph + "' for field 'cholesterolGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cholesterolGraph = (BarGraph) view;
    view = finder.findById(source, R.id.bodyFatGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bodyFatGraph + "' for field 'bodyFatGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bodyFatGraph = (BarGraph) view;
    view = finder.findById(source, R.id.boneGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.boneGraph + "' for field 'boneGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.boneGraph = (BarGraph) view;
    view = finder.findById(source, R.id.muscleGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.muscleGraph + "' for field 'muscleGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muscleGraph = (BarGraph) view;
    view = finder.findById(source, R.id.visceralFatGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.visceralFatGraph + "' for field 'visceralFatGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visceralFatGraph = (BarGraph) view;
    view = finder.findById(source, R.id.waterGraph);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.waterGraph + "' for field 'waterGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.waterGraph = (BarGraph) view;
    // The arrow and check-button lookups bind methods, not fields, so the error message names the
    // method the listener would call.
    view = finder.findById(source, R.id.leftArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.leftArrowBt + "' for method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener ignores the clicked view and calls the fragment method directly; the anonymous
    // class captures the final target, so the view keeps a reference to the fragment.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.showPrevious();
        }
      });
    view = finder.findById(source, R.id.rightArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rightArrowBt + "' for method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.showNext();
        }
      });
    view = finder.findById(source, R.id.checkhealthy);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.checkhealthy + "' for method 'checkHealthy' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Same pattern as the arrows: a click on the check button always calls checkHealthy, which
    // decides between login and date selection.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.checkHealthy();
        }
      });
  }

  /**
   * Clears only the ten view fields; the click listeners set in inject are not removed and stay
   * attached to their views.
   */
  public static void reset(com.brarenia.fragment.HealthTrackHistoryFragment target) {
    // Parent fields are reset before this class's own, mirroring the order in inject.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.dateTv = null;
    target.weightGraph = null;
    target.bloodPressureGraph = null;
    target.bloodSugarGraph = null;
    target.cholesterolGraph = null;
    target.bodyFatGraph = null;
    target.boneGraph = null;
    target.muscleGraph = null;
    target.visceralFatGraph = null;
    target.waterGraph = null;
  }
}
