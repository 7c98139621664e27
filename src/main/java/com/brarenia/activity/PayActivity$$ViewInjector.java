/*
 * Binds the pay page's three text views to PayActivity's fields and wires the speed-pay button to
 * performSpeedPay; reset clears the fields. Each lookup goes through Finder on source. Binding
 * stops with IllegalStateException at the first required view that is absent, after any earlier
 * fields have been set. The button is not stored in a field; only its click listener refers to the
 * target.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class PayActivity$$ViewInjector {
  public static void inject(Finder finder, final PayActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.productTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231958' for field 'productTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productTitleTv = (TextView) view;
    view = finder.findById(source, R.id.productTeaserTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231959' for field 'productTeaserTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productTeaserTv = (TextView) view;
    view = finder.findById(source, R.id.productPriceTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231960' for field 'productPriceTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productPriceTv = (TextView) view;
    view = finder.findById(source, R.id.alipay_speed_bt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231961' for method 'performSpeedPay' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener captures the final target, so each click calls performSpeedPay on the activity
    // passed to inject.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          
          target.performSpeedPay();
          
        }
      });
  }

  /**
   * Clears only the three text fields; the button's listener stays attached.
   */
  public static void reset(PayActivity target) {
    target.productTitleTv = null;
    target.productTeaserTv = null;
    target.productPriceTv = null;
  }
}
