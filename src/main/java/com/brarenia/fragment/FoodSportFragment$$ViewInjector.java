/*
 * Wires the FoodSportFragment layout for ButterKnife: inject finds the begin_check view in the
 * given source and forwards its clicks to target.beginCheck, while reset has nothing to undo.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

@SuppressWarnings("unchecked")
public class FoodSportFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brarenia.fragment.FoodSportFragment target, Object source) {
    android.view.View view;
    // A missing view throws IllegalStateException at inject time instead of leaving the button
    // without a listener.
    if ((view = finder.findById(source, com.brarenia.yymadult.R.id.begin_check)) == null) {
      throw new java.lang.IllegalStateException("Required view with id '2131231249' for method 'beginCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.beginCheck(p0);
        }
      });
  }

  public static void reset(com.brarenia.fragment.FoodSportFragment target) {
  }
}
