/*
 * Binds the VIP codes text view and button to PaySuccessActivity's fields and routes button clicks
 * to checkVIPCodes; reset clears both fields. Lookups go through Finder on source. Binding stops
 * with IllegalStateException at the first required view that is absent, after any earlier field
 * has already been set.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class PaySuccessActivity$$ViewInjector {
  public static void inject(Finder finder, final PaySuccessActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.checkVIPCodesTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231963' for field 'checkVIPCodesTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkVIPCodesTv = (TextView) view;
    view = finder.findById(source, R.id.checkVIPCodesBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231964' for field 'checkVIPCodesBt' and method 'checkVIPCodes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkVIPCodesBt = (Button) view;
    // The listener holds the final target, so each click calls checkVIPCodes on the bound
    // activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          
          target.checkVIPCodes();
          
        }
      });
  }

  public static void reset(PaySuccessActivity target) {
    target.checkVIPCodesTv = null;
    target.checkVIPCodesBt = null;
  }
}
