/*
 * Binds the views of a confirm-order layout to a ConfirmOrderFragment, wires its four click
 * handlers, and later clears those bindings. inject first delegates to the FakeActionBarFragment
 * injector. It then looks up each id through the Finder in source, and either casts the view into
 * a field or attaches a click listener that calls a method on target. reset mirrors this order:
 * parent reset first, then the eight view fields set to null.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class ConfirmOrderFragment$$ViewInjector {
  /**
   * Every lookup here is required: a missing id stops injection with an IllegalStateException
   * naming the id and the field or method, while views bound before it stay assigned.
   */
  public static void inject(Finder finder, final com.brarenia.fragment.ConfirmOrderFragment target, Object source) {
    // Parent bindings come first, so the inherited FakeActionBarFragment views are set before this
    // class's own; a failure there stops every lookup below.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup; each result is checked and consumed before the next
    // findById overwrites it.
    View view;
    view = finder.findById(source, R.id.iv_product_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.iv_product_pic
          + "' for field 'iv_product_pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is only checked at run time, so a layout whose iv_product_pic is not an ImageView
    // fails here with ClassCastException rather than at the null check.
    target.iv_product_pic = (ImageView) view;
    view = finder.findById(source, R.id.tv_product_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_product_name
          + "' for field 'tv_product_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_product_name = (TextView) view;
    view = finder.findById(source, R.id.tv_total_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_total_price
          + "' for field 'tv_total_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_total_price = (TextView) view;
    view = finder.findById(source, R.id.tv_buy_nums);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_buy_nums
          + "' for field 'tv_buy_nums' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_buy_nums = (TextView) view;
    view = finder.findById(source, R.id.tv_receive_person);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_receive_person
          + "' for field 'tv_receive_person' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_receive_person = (TextView) view;
    view = finder.findById(source, R.id.tv_receive_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_receive_address
          + "' for field 'tv_receive_address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_receive_address = (TextView) view;
    view = finder.findById(source, R.id.tv_receive_youbian);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_receive_youbian
          + "' for field 'tv_receive_youbian' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_receive_youbian = (TextView) view;
    view = finder.findById(source, R.id.tv_receive_phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_receive_phone_number
          + "' for field 'tv_receive_phone_number' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_receive_phone_number = (TextView) view;
    // From here on the views are not stored in fields; they serve only as click sources, so reset
    // has nothing to clear for them.
    view = finder.findById(source, R.id.tv_buy_nums_decreament);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_buy_nums_decreament
          + "' for method 'decreament' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener holds target, so the view keeps the fragment reachable until the
    // listener is replaced; the clicked view p0 is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.decreament();
        }
      });
    view = finder.findById(source, R.id.tv_buy_nums_increament);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_buy_nums_increament
          + "' for method 'increament' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.increament();
        }
      });
    view = finder.findById(source, R.id.tv_address_manager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_address_manager
          + "' for method 'addressManager' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.addressManager();
        }
      });
    view = finder.findById(source, R.id.tv_confirm_pay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.tv_confirm_pay
          + "' for method 'confirmPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.confirmPay();
        }
      });
  }

  /**
   * Undoes the field half of inject, calling the parent reset first to match the order inject
   * used.
   */
  public static void reset(com.brarenia.fragment.ConfirmOrderFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);

    // Only the eight field-bound views are nulled; the click listeners set by inject stay attached
    // to their views and still call into target.
    target.iv_product_pic = null;
    target.tv_product_name = null;
    target.tv_total_price = null;
    target.tv_buy_nums = null;
    target.tv_receive_person = null;
    target.tv_receive_address = null;
    target.tv_receive_youbian = null;
    target.tv_receive_phone_number = null;
  }
}
