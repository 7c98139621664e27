/*
 * Click listener for the first button of the year-and-week menu; it closes that menu and calls
 * uploadweek with the fragment's current year, week and progress dialog.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;

class MyBrareniaItemFragment$3$1 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$3$1(MyBrareniaItemFragment$3 myyesudooitemfragment$3, AlertDialog alertdialog) {
        parent = myyesudooitemfragment$3;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Year and week are read from the fragment at click time, not when the menu was built.
        parent.fragment.uploadweek(parent.fragment.currentYear, parent.fragment.currentWeek, parent.fragment.pd);
    }

    final MyBrareniaItemFragment$3 parent;
    final AlertDialog dialog;
}
