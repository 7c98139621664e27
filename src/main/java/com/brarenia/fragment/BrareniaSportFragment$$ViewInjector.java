/*
 * Binds the views of BrareniaSportFragment from a layout source and clears them again. inject runs
 * the FakeActionBarFragment binder on the same target first, then looks up six ids in turn and
 * casts each to its field type. reset works in the same order. Because a missing id throws at that
 * point, fields bound before it stay set and later ones stay null.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

/**
 * Binds the six view fields of BrareniaSportFragment. Each missing id throws IllegalStateException
 * naming the field.
 */
public class BrareniaSportFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.BrareniaSportFragment target, Object source) {
    // Parent bindings come first, so the fake action bar views are already in place even if a
    // lookup below throws.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.defaultSchemeBt);
    // A single absent id stops the whole injection. The message gives both the numeric id and the
    // field name.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.defaultSchemeBt + "' for field 'defaultSchemeBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.defaultSchemeBt = (com.brarenia.view.SportSelectButton) view;
    view = finder.findById(source, R.id.customSchemeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.customSchemeBt + "' for field 'customSchemeBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customSchemeBt = (com.brarenia.view.SportSelectButton) view;
    view = finder.findById(source, R.id.startSportBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.startSportBt + "' for field 'startSportBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.startSportBt = (android.widget.Button) view;
    view = finder.findById(source, R.id.visibleCb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.visibleCb + "' for field 'visibleCb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visibleCb = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.historyBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.historyBt + "' for field 'historyBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.historyBt = (android.widget.Button) view;
    view = finder.findById(source, R.id.settingBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.settingBt + "' for field 'settingBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.settingBt = (android.widget.Button) view;
  }

  public static void reset(com.brarenia.fragment.BrareniaSportFragment target) {
    // This mirrors inject: the parent's fields are cleared before this fragment's six are set to
    // null.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.defaultSchemeBt = null;
    target.customSchemeBt = null;
    target.startSportBt = null;
    target.visibleCb = null;
    target.historyBt = null;
    target.settingBt = null;
  }
}
