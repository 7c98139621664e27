/*
 * Binds six views found in a layout source onto the matching fields of a SportFragment, and clears
 * those fields again. inject looks up each id through the ButterKnife Finder, casts the result to
 * the field's widget type and assigns it. It throws IllegalStateException at the first id that is
 * not found. reset sets all six fields back to null so the fragment no longer holds the views.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;

import com.brarenia.view.SportSelectButton;
import com.brarenia.yymadult.R;

public class SportFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order, so if a later id such as visibleCb is missing, the three fields
   * before it are already assigned when the exception is thrown. A view whose id is found but
   * whose type differs from the field fails at the cast with ClassCastException instead.
   */
  public static void inject(Finder finder, final com.brarenia.fragment.SportFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.defaultSchemeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232462' for field 'defaultSchemeBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.defaultSchemeBt = (SportSelectButton) view;
    view = finder.findById(source, R.id.customSchemeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232463' for field 'customSchemeBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customSchemeBt = (SportSelectButton) view;
    view = finder.findById(source, R.id.startSportBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232465' for field 'startSportBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.startSportBt = (Button) view;
    view = finder.findById(source, R.id.visibleCb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232464' for field 'visibleCb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visibleCb = (CheckBox) view;
    view = finder.findById(source, R.id.historyBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232466' for field 'historyBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.historyBt = (Button) view;
    view = finder.findById(source, R.id.settingBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232467' for field 'settingBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.settingBt = (Button) view;
  }

  /**
   * Clears exactly the six fields that inject sets and touches nothing else on the target.
   */
  public static void reset(com.brarenia.fragment.SportFragment target) {
    target.defaultSchemeBt = null;
    target.customSchemeBt = null;
    target.startSportBt = null;
    target.visibleCb = null;
    target.historyBt = null;
    target.settingBt = null;
  }
}
