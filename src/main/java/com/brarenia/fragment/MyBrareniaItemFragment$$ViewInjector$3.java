package com.brarenia.fragment;

import android.view.View;

/**
 * Click handler for the view bound to iv_BrareniaSb_Wan. It forwards every click to showWan.
 */
final class MyBrareniaItemFragment$$ViewInjector$3 implements View.OnClickListener {
  final MyBrareniaItemFragment target;

  MyBrareniaItemFragment$$ViewInjector$3(MyBrareniaItemFragment target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.showWan();
  }
}
