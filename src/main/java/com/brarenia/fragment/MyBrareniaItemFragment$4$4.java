/*
 * Click listener that closes the recipe menu and calls uploadmeal. It passes the uid from
 * appConfig, the fragment's current year, week and currentDayOfWeek, the recipe's canbie, and the
 * fragment's network engine and progress dialog.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;

class MyBrareniaItemFragment$4$4 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$4$4(MyBrareniaItemFragment$4 myyesudooitemfragment$4, AlertDialog alertdialog) {
        parent = myyesudooitemfragment$4;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.fragment.uploadmeal(parent.fragment.appConfig.getUid(), parent.fragment.currentYear, parent.fragment.currentWeek,
                parent.fragment.currentDayOfWeek, parent.recipeInfo.getCanbie(), parent.fragment.netEngine, parent.fragment.pd);

    }

    final MyBrareniaItemFragment$4 parent;
    final AlertDialog dialog;
}
