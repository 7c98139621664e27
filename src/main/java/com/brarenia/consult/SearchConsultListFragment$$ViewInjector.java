/*
 * Assigns the fragment's list, empty, loading, failure and keyword views by looking up each
 * resource id through the ButterKnife finder. The FakeActionBarFragment injector runs first to
 * bind the inherited fields. reset likewise calls the parent reset first and then nulls the same
 * five fields.
 */
package com.brarenia.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class SearchConsultListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchConsultListFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.lv_consult);
    // Every view here is required. A missing id stops injection with an IllegalStateException, so
    // fields later in the sequence stay unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231103' for field 'xListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.xListView = (XListView) view;
    view = finder.findById(source, R.id.list_emptyView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231839' for field 'emptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emptyView = view;
    view = finder.findById(source, R.id.ll_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231840' for field 'loadingView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loadingView = view;
    view = finder.findById(source, R.id.tv_load_fail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231841' for field 'load_fail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.load_fail = (TextView) view;
    view = finder.findById(source, R.id.et_KeyName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230946' for field 'et_KeyName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_KeyName = (EditText) view;
  }

  /**
   * After this, any use of these fields before the next inject call would hit null.
   */
  public static void reset(SearchConsultListFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.xListView = null;
    target.emptyView = null;
    target.loadingView = null;
    target.load_fail = null;
    target.et_KeyName = null;
  }
}
