package com.brarenia.fragment;

import android.view.View;

/**
 * Click handler for the view bound to iv_BrareniaSb_Jia. It forwards every click to showJia.
 */
final class MyBrareniaItemFragment$$ViewInjector$4 implements View.OnClickListener {
  final MyBrareniaItemFragment target;

  MyBrareniaItemFragment$$ViewInjector$4(MyBrareniaItemFragment target) {
    this.target = target;
  }

  @Override public void onClick(View view) {
    target.showJia();
  }
}
