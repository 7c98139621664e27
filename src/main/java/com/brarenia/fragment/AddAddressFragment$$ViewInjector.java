/*
 * Binds the views of AddAddressFragment, after first running the FakeActionBarFragment bindings.
 * inject looks up four EditText fields and two click targets in source by numeric id, and reset
 * clears the four fields. Every lookup is required, so a missing id stops inject with an
 * IllegalStateException before the later views are bound. The two click targets call the
 * fragment's clear and submit methods. reset nulls only the fields and leaves the listeners on
 * whatever views still exist.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

public class AddAddressFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.AddAddressFragment target, Object source) {
    // The superclass bindings run first, so a failure there leaves none of this fragment's own
    // views assigned.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // One view variable is reused for every lookup, so each result is checked and cast before the
    // next findById overwrites it.
    view = finder.findById(source, 2131230879);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230879' for field 'et_receive_person' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_receive_person = (EditText) view;
    view = finder.findById(source, 2131230880);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230880' for field 'et_receive_phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_receive_phone = (EditText) view;
    view = finder.findById(source, 2131230881);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230881' for field 'et_receive_address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_receive_address = (EditText) view;
    view = finder.findById(source, 2131230882);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230882' for field 'et_receive_youbian' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_receive_youbian = (EditText) view;
    // Only a listener is attached here and no field keeps this view, which is why reset has
    // nothing to null for it.
    view = finder.findById(source, 2131230876);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230876' for method 'clear' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.clear();
        }
      });
    view = finder.findById(source, 2131230883);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230883' for method 'submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener captures target as final, so a click calls submit on the same fragment instance
    // that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.submit();
        }
      });
  }

  public static void reset(com.brarenia.fragment.AddAddressFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.et_receive_person = null;
    target.et_receive_phone = null;
    target.et_receive_address = null;
    target.et_receive_youbian = null;
  }
}
