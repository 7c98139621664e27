/*
 * Binds the four views that ConsultListFragment needs, after first running the
 * FakeActionBarFragment injector for the inherited fields. Each view is looked up by resource id
 * in source through finder, cast where the field is typed, and stored on target. reset first runs
 * the parent reset, then clears the same four fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class ConsultListFragment$$ViewInjector {

  public static void inject(Finder finder, final ConsultListFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lv_consult);
    // Each of these views is required, so a missing id stops injection with IllegalStateException
    // before any later field is assigned.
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
  }

  public static void reset(ConsultListFragment target) {
    // Parent fields are cleared first, mirroring the order used in inject.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.xListView = null;
    target.emptyView = null;
    target.loadingView = null;
    target.load_fail = null;
  }
}
