/*
 * Binds the views of CustomizeSportFragment from a ButterKnife Finder source, wires their
 * listeners to the fragment's handlers, and later releases those references. inject first
 * delegates to the FakeActionBarFragment injector. It then looks up each id in turn, casts the
 * view to its widget type and stores it in the matching field. For the two option radio buttons,
 * the week row and the three edit buttons, it also attaches a listener that forwards to a fragment
 * method. reset mirrors this: parent reset first, then every stored field set to null, so inject
 * must run before the fragment reads any of these fields.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class CustomizeSportFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order and the first missing id aborts with IllegalStateException,
   * leaving the fields assigned so far set and the later ones untouched; every view here is
   * treated as required. target is final so the anonymous listeners can capture it.
   */
  public static void inject(Finder finder, final com.brarenia.fragment.CustomizeSportFragment target, Object source) {
    // Parent bindings come first so the fields inherited from FakeActionBarFragment are in place
    // before this fragment's own views.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The same local view is reused for every lookup; each block reads it only between its own
    // findById and the next one.
    view = finder.findById(source, R.id.optionKeepRb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231265' for field 'optionKeepRb' and method 'onKeepCheckedChanged' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast fails with ClassCastException if the layout holds a different widget type under
    // this id.
    target.optionKeepRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
          ((com.brarenia.fragment.CustomizeSportFragment) target).onKeepCheckedChanged(p1);
        }
      });
    view = finder.findById(source, R.id.weekOrderRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231269' for field 'weekOrderRl' and method 'editWeekOrder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOrderRl = (android.widget.RelativeLayout) view;
    // A click anywhere on the week row opens the year/week picker through editWeekOrder.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          ((com.brarenia.fragment.CustomizeSportFragment) target).editWeekOrder();
        }
      });
    // Text-only views get no listener; the fragment enables or disables them together with their
    // row or edit button.
    view = finder.findById(source, R.id.weekOrderTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231270' for field 'weekOrderTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOrderTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.weekOrderTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231271' for field 'weekOrderTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOrderTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.aerobicExerciseEditBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231356' for field 'aerobicExerciseEditBt' and method 'editAerobicExercise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aerobicExerciseEditBt = (android.widget.ImageButton) view;
    // Each edit button opens the multi-choice dialog for its category; the fragment hides these
    // buttons while the keep option is checked, so they take clicks only in recustomize mode.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          ((com.brarenia.fragment.CustomizeSportFragment) target).editAerobicExercise();
        }
      });
    view = finder.findById(source, R.id.aerobicExerciseTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231355' for field 'aerobicExerciseTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aerobicExerciseTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.aerobicExerciseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231357' for field 'aerobicExerciseTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aerobicExerciseTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.muscleStrengtheningExerciseEditBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231360' for field 'muscleStrengtheningExerciseEditBt' and method 'editMuscleStrengtheningExercise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muscleStrengtheningExerciseEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          ((com.brarenia.fragment.CustomizeSportFragment) target).editMuscleStrengtheningExercise();
        }
      });
    view = finder.findById(source, R.id.muscleStrengtheningExerciseTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231359' for field 'muscleStrengtheningExerciseTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muscleStrengtheningExerciseTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.muscleStrengtheningExerciseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231361' for field 'muscleStrengtheningExerciseTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muscleStrengtheningExerciseTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.boneStrengtheningExerciseEditBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231364' for field 'boneStrengtheningExerciseEditBt' and method 'editBoneStrengtheningExercise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.boneStrengtheningExerciseEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          ((com.brarenia.fragment.CustomizeSportFragment) target).editBoneStrengtheningExercise();
        }
      });
    view = finder.findById(source, R.id.boneStrengtheningExerciseTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231363' for field 'boneStrengtheningExerciseTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.boneStrengtheningExerciseTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.boneStrengtheningExerciseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231365' for field 'boneStrengtheningExerciseTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.boneStrengtheningExerciseTv = (android.widget.TextView) view;
    // This button is looked up and wired but not stored, so the fragment has no field for it and
    // reset has nothing to clear for it.
    view = finder.findById(source, R.id.optionRecustomizeRb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231266' for method 'onRecustomizeCheckedChanged' was not found. If this view is optional add '@Optional' annotation.");
    }
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
          ((com.brarenia.fragment.CustomizeSportFragment) target).onRecustomizeCheckedChanged(p1);
        }
      });
  }

  /**
   * Parent reset runs first, mirroring inject's order; afterwards every field inject stored is
   * null, so fragment code that reads them must not run again until inject is called.
   */
  public static void reset(com.brarenia.fragment.CustomizeSportFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.optionKeepRb = null;
    target.weekOrderRl = null;
    target.weekOrderTitleTv = null;
    target.weekOrderTv = null;
    target.aerobicExerciseEditBt = null;
    target.aerobicExerciseTitleTv = null;
    target.aerobicExerciseTv = null;
    target.muscleStrengtheningExerciseEditBt = null;
    target.muscleStrengtheningExerciseTitleTv = null;
    target.muscleStrengtheningExerciseTv = null;
    target.boneStrengtheningExerciseEditBt = null;
    target.boneStrengtheningExerciseTitleTv = null;
    target.boneStrengtheningExerciseTv = null;
  }
}
