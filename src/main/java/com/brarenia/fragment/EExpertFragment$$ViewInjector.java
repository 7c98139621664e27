/*
 * Binds EExpertFragment's list, loading image and retry text views from a view source, after first
 * binding the views of the parent FakeActionBarFragment. Any missing view throws
 * IllegalStateException. The retry text gets a click listener that calls refreshNow. reset clears
 * the same fields after resetting the parent, so reset mirrors inject.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class EExpertFragment$$ViewInjector {
  public static void inject(Finder finder, final EExpertFragment target, Object source) {
    // Parent bindings run first so the inherited action-bar fields are set before this class's own
    // fields.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lv_baike);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231167' for field 'lv_baike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_baike = (ListView) view;
    view = finder.findById(source, R.id.iv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231168' for field 'iv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_Loading = (ImageView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' and method 'refreshNow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (TextView) view;
    // The listener forwards the tapped view to refreshNow, which hides this text and starts a new
    // load.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.refreshNow(p0);
        }
      });
  }
  public static void reset(EExpertFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    // Nulling the fields drops the references to the views once they are unbound.
    target.lv_baike = null;
    target.iv_Loading = null;
    target.tv_Loading = null;
  }
}
