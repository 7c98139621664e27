package com.brarenia.fragment;

import android.view.View;

/**
 * Click handler for the view bound to iv_BrareniaSb_Zao. It forwards every click to showZao.
 */
final class MyBrareniaItemFragment$$ViewInjector$1 implements View.OnClickListener {
  final MyBrareniaItemFragment target;

  MyBrareniaItemFragment$$ViewInjector$1(MyBrareniaItemFragment target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.showZao();
  }
}
