/*
 * Binds the activity's customizeBt field to the R.id.customizeBt view found in the source, and
 * throws IllegalStateException when that view is absent; reset clears the field again.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class SelectChangeFoodOneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarenia.activity.SelectChangeFoodOneActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.customizeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232065' for field 'customizeBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customizeBt = (Button) view;
  }

  public static void reset(com.brarenia.activity.SelectChangeFoodOneActivity target) {
    // Nulling the field means the activity no longer holds the button after reset.
    target.customizeBt = null;
  }
}
