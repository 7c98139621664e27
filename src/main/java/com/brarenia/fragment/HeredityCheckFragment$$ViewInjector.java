/*
 * Binds the eight check boxes of a HeredityCheckFragment to views looked up by id in a source
 * object, and clears them again on reset. The parent FakeActionBarFragment binding runs first in
 * both methods, so inherited fields are handled before this class's own. inject must finish before
 * the fragment reads cb1 to cb8. Any id missing from the layout aborts with an
 * IllegalStateException that names the field.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class HeredityCheckFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HeredityCheckFragment target, Object source) {
    // Parent lookups come first, so if one of the lookups below throws, the inherited fields are
    // already set and the earlier boxes stay bound.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // One local is reused for every lookup. The null check turns a missing id into an error naming
    // both the id value and the field, rather than a NullPointerException later on.
    view = finder.findById(source, R.id.heredity_cb1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb1 + "' for field 'cb1' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the view at this id is a CheckBox. Any other widget type there throws
    // ClassCastException.
    target.cb1 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb2 + "' for field 'cb2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb2 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb3 + "' for field 'cb3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb3 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb4 + "' for field 'cb4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb4 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb5 + "' for field 'cb5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb5 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb6 + "' for field 'cb6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb6 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb7);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb7 + "' for field 'cb7' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb7 = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.heredity_cb8);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.heredity_cb8 + "' for field 'cb8' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cb8 = (android.widget.CheckBox) view;
  }

  public static void reset(HeredityCheckFragment target) {
    // Reset follows the same order as inject: parent fields first, then each box is set to null so
    // the fragment keeps no references to the views.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
  }
}
