/*
 * Binds AddressManagerFragment's message TextView and address ListView by id after running the
 * FakeActionBarFragment bindings. reset undoes both in the same parent-first order. Both views are
 * required, so either one missing makes inject throw IllegalStateException.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AddressManagerFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.AddressManagerFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The message view is looked up before the list, so when both are missing the error names
    // tv_message.
    view = finder.findById(source, 2131230885);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230885' for field 'tv_message' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_message = (TextView) view;
    view = finder.findById(source, 2131230884);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230884' for field 'lv_address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_address = (ListView) view;
  }

  public static void reset(com.brarenia.fragment.AddressManagerFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.tv_message = null;
    target.lv_address = null;
  }
}
