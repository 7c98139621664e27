/*
 * Binds a product row's ViewHolder to the views of an inflated item layout: inject looks up five
 * ids in source and assigns each to its matching field, and reset sets all five back to null. The
 * lookups run in field order, and a missing view throws IllegalStateException at once, leaving the
 * later fields unset. MallFragment's ProductAdapter calls inject once for each newly inflated row
 * and keeps the holder in that row's tag.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class MallFragment$ProductAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MallFragment.ProductAdapter.ViewHolder target, Object source) {
    // One view variable is reused for every lookup; each result is null-checked before its cast,
    // so a view of the wrong type fails with ClassCastException instead of this message.
    View view;
    view = finder.findById(source, R.id.iv_product_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231088' for field 'iv_product_pic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_product_pic = (ImageView) view;
    view = finder.findById(source, R.id.tv_product_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231089' for field 'tv_product_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_product_name = (TextView) view;
    view = finder.findById(source, R.id.tv_product_promp_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231861' for field 'tv_product_promp_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_product_promp_price = (TextView) view;
    view = finder.findById(source, R.id.tv_product_primary_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231862' for field 'tv_product_primary_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_product_primary_price = (TextView) view;
    view = finder.findById(source, R.id.tv_buy_peaples);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231864' for field 'tv_buy_peaples' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_buy_peaples = (TextView) view;
  }

  /**
   * Only the holder's references are dropped; the views themselves are not touched.
   */
  public static void reset(MallFragment.ProductAdapter.ViewHolder target) {
    target.iv_product_pic = null;
    target.tv_product_name = null;
    target.tv_product_promp_price = null;
    target.tv_product_primary_price = null;
    target.tv_buy_peaples = null;
  }
}
