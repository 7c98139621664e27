/*
 * Binds ProductDetailFragment's six product views from the source after running the
 * FakeActionBarFragment injector, and makes a click on the buy view call target.buy(). Each id is
 * required, so a missing view ends injection with an IllegalStateException. reset clears the six
 * fields and the inherited ones, but it leaves the click listener on the buy view, because no
 * field holds that view.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class ProductDetailFragment$$ViewInjector {
  /**
   * target is final so that the anonymous click listener below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.ProductDetailFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.tv_product_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231089' for field 'productName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productName = (TextView) view;

    view = finder.findById(source, R.id.tv_product_descriptor);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231999' for field 'productDescriptor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productDescriptor = (TextView) view;

    view = finder.findById(source, R.id.tv_product_promp_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231861' for field 'productPromPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productPromPrice = (TextView) view;

    view = finder.findById(source, R.id.tv_product_size);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232000' for field 'productSize' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productSize = (TextView) view;

    view = finder.findById(source, R.id.tv_product_baozhuang);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232001' for field 'productBaoZhuang' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.productBaoZhuang = (TextView) view;

    view = finder.findById(source, R.id.iv_product_big_pic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231996' for field 'productBigPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast needs the big picture view to be an ImageView; any other type throws
    // ClassCastException.
    target.productBigPic = (ImageView) view;

    // The buy view is checked but not stored. Only its listener is set, and every click calls
    // buy().
    view = finder.findById(source, R.id.tv_buy);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231998' for method 'buy' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.buy();
        }
      });
  }

  public static void reset(com.brarenia.fragment.ProductDetailFragment target) {
    // Inherited fields are cleared before this class's own fields, the same order inject binds
    // them in.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.productName = null;
    target.productDescriptor = null;
    target.productPromPrice = null;
    target.productSize = null;
    target.productBaoZhuang = null;
    target.productBigPic = null;
  }
}
