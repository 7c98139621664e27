/*
 * Binds the sugar limit TextView for LimitIntakeSugarFragment after the FakeActionBarFragment
 * bindings, and clears it again in reset. If the sugarLimitTv id is missing from the layout,
 * inject throws IllegalStateException. In that case the fragment never gets a reference it could
 * write the fetched limit into.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class LimitIntakeSugarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.LimitIntakeSugarFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Only the field is bound here; this screen has no click handlers to wire.
    view = finder.findById(source, R.id.sugarLimitTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231838" + "' for field 'sugarLimitTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sugarLimitTv = (TextView) view;
  }

  public static void reset(com.brarenia.fragment.LimitIntakeSugarFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.sugarLimitTv = null;
  }
}
