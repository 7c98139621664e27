/*
 * Click listener that closes the recipe menu and uploads that recipe by calling uploadfood with
 * the uid stored in appConfig, the recipe's fid, and the fragment's network engine and progress
 * dialog.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;

class MyBrareniaItemFragment$4$3 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$4$3(MyBrareniaItemFragment$4 myyesudooitemfragment$4, AlertDialog alertdialog) {
        parent = myyesudooitemfragment$4;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String fid = parent.recipeInfo.getFid();
        parent.fragment.uploadfood(parent.fragment.appConfig.getUid(), fid, parent.fragment.netEngine, parent.fragment.pd);

    }

    final MyBrareniaItemFragment$4 parent;
    final AlertDialog dialog;
}
