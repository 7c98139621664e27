/*
 * Connects the register activity's two required buttons to its handlers. inject() looks up the
 * register button and the bind-existing-account view in the given source. It attaches click
 * listeners that call onRegisterClick() and startTPLogin() on the target. If either view is absent
 * it throws IllegalStateException. reset() keeps no view references and does nothing.
 */
package com.brarenia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class RegisterTPActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brarenia.activity.RegisterTPActivity target, Object source) {
    View view;
    // The lookups run in order, so a missing register button throws before the second view is
    // searched.
    view = finder.findById(source, R.id.bt_register);
    if (view == null) {
      throw new java.lang.IllegalStateException("Required view with id '2131230855' for method 'onRegisterClick' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(android.view.View view) {
            target.onRegisterClick();
          }
        });
    }
    view = finder.findById(source, R.id.bindExistingAccountTv);
    if (view == null) {
      throw new java.lang.IllegalStateException("Required view with id '2131232037' for method 'startTPLogin' was not found. If this view is optional add '@Optional' annotation.");
    } else {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(android.view.View view) {
            target.startTPLogin();
          }
        });
    }
  }

  public static void reset(com.brarenia.activity.RegisterTPActivity target) {
  }
}
