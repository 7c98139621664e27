/*
 * Fills SearchMessageFragment's view fields from a Butter Knife finder and source. inject first
 * runs the FakeActionBarFragment injector. It then looks up each view by resource id, casts it to
 * the field's type and assigns it, throwing IllegalStateException as soon as a required view is
 * missing. It also routes clicks on the search button to searchMessage. reset clears the same
 * fields after resetting the parent's fields. controlSystem and initData dereference these fields
 * without null checks.
 */
package com.brarenia.bbs.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

public class SearchMessageFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final SearchMessageFragment target, Object source) {
    // The parent's views are bound first, so the action-bar fields are set before this fragment's
    // own fields.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Each block follows the same pattern: look up by id, fail with a message naming the field,
    // then cast. A view of the wrong class fails with ClassCastException at the cast instead.
    view = finder.findById(source, R.id.prlv_weibo_main);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131231976" + "' for field 'lv_weibos' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_weibos = (XListView) view;

    view = finder.findById(source, R.id.iv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131231168" + "' for field 'iv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_Loading = (ImageView) view;

    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131231169" + "' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (TextView) view;

    view = finder.findById(source, R.id.cb_search_wb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131232332" + "' for field 'rb_wb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rb_wb = (RadioButton) view;

    view = finder.findById(source, R.id.cb_search_topic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131232333" + "' for field 'rb_og' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rb_og = (RadioButton) view;

    view = finder.findById(source, R.id.et_search_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131232331" + "' for field 'et_Message' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Message = (EditText) view;

    // The search button is never stored in a field. It only receives a listener, so reset has
    // nothing to clear for it.
    view = finder.findById(source, R.id.btn_search_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131232334" + "' for method 'searchMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            // Clicks on the button call straight into the fragment's searchMessage with no other
            // checks.
            target.searchMessage();
          }
        });
  }

  /**
   * Nulls every field that inject assigned so the fragment no longer holds the views. The parent's
   * fields are cleared first.
   */
  public static void reset(SearchMessageFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);

    target.lv_weibos = null;
    target.iv_Loading = null;
    target.tv_Loading = null;
    target.rb_wb = null;
    target.rb_og = null;
    target.et_Message = null;

  }
}
