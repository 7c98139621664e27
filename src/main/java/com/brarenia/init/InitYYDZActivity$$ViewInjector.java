/*
 * Fills the activity's previous-button field from a source by its view id, and clears it again
 * when reset is called.
 */
package com.brarenia.init;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class InitYYDZActivity$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.init.InitYYDZActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.previousBt);
    // A missing view stops injection at once, so the field is never left null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231712' for field 'previousBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.previousBt = (android.widget.Button) view;
  }

  public static void reset(com.brarenia.init.InitYYDZActivity target) {
    target.previousBt = null;
  }
}
