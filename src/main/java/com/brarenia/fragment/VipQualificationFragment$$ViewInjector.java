/*
 * Binds VipQualificationFragment after the FakeActionBarFragment bindings. The code EditText goes
 * into a field, while the QR, activate and buy buttons are looked up only to attach click
 * listeners that call scanQrCode, activate and buyVip on the target. Any missing id throws
 * IllegalStateException naming the field or method it serves.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class VipQualificationFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.VipQualificationFragment target, Object source) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.vipCodeEt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.vipCodeEt + "' for field 'vipCodeEt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vipCodeEt = (android.widget.EditText) view;
    view = finder.findById(source, R.id.qrCodeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.qrCodeBt + "' for method 'scanQrCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener captures target, so each click is forwarded to the fragment method without the
    // view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.scanQrCode();
        }
      });
    view = finder.findById(source, R.id.activateVipCodeBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.activateVipCodeBt + "' for method 'activate' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.activate();
        }
      });
    view = finder.findById(source, R.id.buyVipBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          R.id.buyVipBt + "' for method 'buyVip' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.buyVip();
        }
      });
  }

  /**
   * Only vipCodeEt is cleared, because the three buttons are never stored in fields and keep their
   * listeners.
   */
  public static void reset(com.brarenia.fragment.VipQualificationFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.vipCodeEt = null;
  }
}
