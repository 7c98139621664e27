/*
 * Binds the four views of one product row onto a ViewHolder, and clears them again. Unlike the
 * fragment injectors, there is no base class to bind first. Each id is looked up in order, a
 * missing one throws IllegalStateException naming its id and field, and views found before it stay
 * assigned. ButterKnife.inject(holder, row) in the adapter ends up here once per inflated row, and
 * the holder is then reused through the row's tag.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class BuyVipQualificationFragment$ProductAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.BuyVipQualificationFragment.ProductAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.titleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.titleTv + "' for field 'titleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.priceTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.priceTv + "' for field 'priceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.priceTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.bodyTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bodyTv + "' for field 'bodyTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bodyTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.buyBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buyBt + "' for field 'buyBt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyBt = (android.widget.Button) view;
  }
  /**
   * Only drops the references; no view is changed.
   */
  public static void reset(com.brarenia.fragment.BuyVipQualificationFragment.ProductAdapter.ViewHolder target) {
    target.titleTv = null;
    target.priceTv = null;
    target.bodyTv = null;
    target.buyBt = null;
  }
}
