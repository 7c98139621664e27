/*
 * Binds FoodInfoFragment's views to its fields and wires one click handler. inject first runs the
 * parent fragment's injector, then looks up each view by id in source and assigns it to the
 * matching field, throwing IllegalStateException at the first required view that is missing. The
 * last lookup keeps no field and only attaches a click listener that calls startYueFen. reset
 * undoes the field assignments, so inject must run before any code reads those fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

public class FoodInfoFragment$$ViewInjector {
  /**
   * source is where views are searched and target receives them; the parent injector runs first so
   * its bindings are in place before these.
   */
  public static void inject(Finder finder, final com.brarenia.fragment.FoodInfoFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each required view follows the same steps: find by id, fail at once if absent, then cast to
    // the field's type, where a view of another type would throw ClassCastException.
    view = finder.findById(source, R.id.iv_info_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231227' for field 'iv_Pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_Pic = (ImageView) view;
    view = finder.findById(source, R.id.tv_info_foodamount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231228' for field 'tv_FoodAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_FoodAmount = (TextView) view;
    view = finder.findById(source, R.id.tv_info_fooddetail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231229' for field 'tv_Detail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Detail = (TextView) view;
    view = finder.findById(source, R.id.tv_info_fooddetail1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231230' for field 'tv_Detail1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Detail1 = (TextView) view;
    view = finder.findById(source, R.id.tv_info_fooddetail2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231231' for field 'tv_Detail2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Detail2 = (TextView) view;
    view = finder.findById(source, R.id.tv_info_fooddirection);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231232' for field 'tv_FoodDirection' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_FoodDirection = (TextView) view;
    view = finder.findById(source, R.id.slv_foodinfo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231235' for field 'slv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.slv = (ScrollListView) view;
    // This view is not stored in a field; only its click is bound, forwarding to startYueFen.
    view = finder.findById(source, R.id.whatsYuefenLl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231234' for method 'startYueFen' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.startYueFen();
        }
      }
    );
  }

  /**
   * Clears the parent's bindings first, then nulls each field inject assigned; the click listener
   * stays on the view itself.
   */
  public static void reset(com.brarenia.fragment.FoodInfoFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.iv_Pic = null;
    target.tv_FoodAmount = null;
    target.tv_Detail = null;
    target.tv_Detail1 = null;
    target.tv_Detail2 = null;
    target.tv_FoodDirection = null;
    target.slv = null;
  }
}
