/*
 * Fills one ViewHolder from a list row view with four EditText fields, the iv_ischecked TextView
 * and the iv_clear ImageView, each found by id and each required. Unlike the fragment injectors it
 * runs no parent bindings first. The adapter calls inject once for each newly inflated row and
 * then reuses the holder through the row's tag.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AddressManagerFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, com.brarenia.fragment.AddressManagerFragment.ViewHolder target, Object source) {
    View view;
    // These four ids are the same numbers the add-address screen binds, so the inflated row layout
    // must contain views with these ids or inject throws.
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
    view = finder.findById(source, 2131232013);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232013' for field 'iv_ischecked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_ischecked = (TextView) view;
    // iv_clear uses the id that the add-address screen binds to its clear handler. Here it is only
    // stored as a field, and the adapter attaches the delete listener to it.
    view = finder.findById(source, 2131230876);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230876' for field 'iv_clear' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_clear = (ImageView) view;
  }

  /**
   * Nulls all six fields but removes no listeners.
   */
  public static void reset(com.brarenia.fragment.AddressManagerFragment.ViewHolder target) {
    target.et_receive_person = null;
    target.et_receive_phone = null;
    target.et_receive_address = null;
    target.et_receive_youbian = null;
    target.iv_ischecked = null;
    target.iv_clear = null;
  }
}
