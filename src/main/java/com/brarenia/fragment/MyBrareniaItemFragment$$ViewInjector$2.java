package com.brarenia.fragment;

import android.view.View;

/**
 * Click handler for the view bound to iv_BrareniaSb_Wu. It forwards every click to showWu.
 */
final class MyBrareniaItemFragment$$ViewInjector$2 implements View.OnClickListener {
  final MyBrareniaItemFragment target;

  MyBrareniaItemFragment$$ViewInjector$2(MyBrareniaItemFragment target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.showWu();
  }
}
