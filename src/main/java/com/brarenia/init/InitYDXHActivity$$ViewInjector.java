/*
 * Binds the layout's views to the fields of InitYDXHActivity and wires their click handlers.
 * inject looks up each view by resource id through the finder and throws IllegalStateException
 * when a required view is absent. It then casts the view to the field's type. For the three
 * exercise TextViews it also attaches a listener that calls the matching edit method on the
 * target. reset nulls the same four fields, dropping the view references.
 */
package com.brarenia.init;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class InitYDXHActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order, so one absent view stops binding at that point and leaves the
   * later fields unset. The listeners capture target, which is why the parameter is final.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.init.InitYDXHActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_layout2_sthdsp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231733' for field 'btn2HeartEventLevel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn2HeartEventLevel = (Button) view;
    view = finder.findById(source, R.id.aerobicExerciseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231357' for field 'aerobicExerciseTv' and method 'editAerobicExercise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aerobicExerciseTv = (TextView) view;
    // Each listener ignores the clicked view and delegates to the target, so the editing logic
    // lives in the activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.editAerobicExercise();
        }
      });
    view = finder.findById(source, R.id.muscleStrengtheningExerciseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231361' for field 'muscleStrengtheningExerciseTv' and method 'editMuscleStrengtheningExercise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muscleStrengtheningExerciseTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.editMuscleStrengtheningExercise();
        }
      });
    view = finder.findById(source, R.id.boneStrengtheningExerciseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231365' for field 'boneStrengtheningExerciseTv' and method 'editBoneStrengtheningExercise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.boneStrengtheningExerciseTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.editBoneStrengtheningExercise();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners already attached to the views stay in place.
   */
  public static void reset(com.brarenia.init.InitYDXHActivity target) {
    target.btn2HeartEventLevel = null;
    target.aerobicExerciseTv = null;
    target.muscleStrengtheningExerciseTv = null;
    target.boneStrengtheningExerciseTv = null;
  }
}
