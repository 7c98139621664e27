/*
 * Finds each of the eight views of one order row inside the source view and stores them on an
 * OrderAdapter ViewHolder, then sets them back to null on reset. Every lookup is required: a
 * missing id stops injection with an IllegalStateException, so fields bound before it stay set and
 * the ones after it stay untouched. No superclass injector is called, since ViewHolder extends
 * nothing but Object.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class OrdersFragment$OrderAdapter$ViewHolder$$ViewInjector {
  /**
   * Here source is the row view that getView inflates and passes to ButterKnife.inject, so ids are
   * resolved inside that single row.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.OrdersFragment.OrderAdapter.ViewHolder target, Object source) {

    View view;
    view = finder.findById(source, R.id.iv_product_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231088' for field 'iv_product_pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast assumes the layout view has the field's type; a mismatch throws ClassCastException
    // at injection time.
    target.iv_product_pic = (ImageView) view;

    view = finder.findById(source, R.id.tv_order_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231948' for field 'tv_order_id' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_order_id = (TextView) view;

    view = finder.findById(source, R.id.tv_order_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231949' for field 'tv_order_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_order_time = (TextView) view;

    view = finder.findById(source, R.id.tv_product_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231089' for field 'tv_product_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_product_name = (TextView) view;

    view = finder.findById(source, R.id.tv_product_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231950' for field 'tv_product_count' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_product_count = (TextView) view;

    view = finder.findById(source, R.id.tv_order_total);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231951' for field 'tv_order_total' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_order_total = (TextView) view;

    view = finder.findById(source, R.id.tv_order_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231952' for field 'tv_order_status' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_order_status = (TextView) view;

    view = finder.findById(source, R.id.tv_pay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231953' for field 'tv_pay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_pay = (TextView) view;
  }

  /**
   * Only the view fields are cleared; the adapter reference set in the ViewHolder constructor
   * stays in place.
   */
  public static void reset(com.brarenia.fragment.OrdersFragment.OrderAdapter.ViewHolder target) {
    target.iv_product_pic = null;
    target.tv_order_id = null;
    target.tv_order_time = null;
    target.tv_product_name = null;
    target.tv_product_count = null;
    target.tv_order_total = null;
    target.tv_order_status = null;
    target.tv_pay = null;
  }
}
