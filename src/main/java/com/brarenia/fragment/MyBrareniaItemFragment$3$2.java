/*
 * Click listener for the second button of the year-and-week menu; it closes that menu and calls
 * shareweek with the fragment's current year, week and progress dialog.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;

class MyBrareniaItemFragment$3$2 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$3$2(MyBrareniaItemFragment$3 myyesudooitemfragment$3, AlertDialog alertdialog) {
        parent = myyesudooitemfragment$3;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The values come from the fragment at click time, so they follow any change made after
        // the menu opened.
        parent.fragment.shareweek(parent.fragment.currentYear, parent.fragment.currentWeek, parent.fragment.pd);
    }

    final MyBrareniaItemFragment$3 parent;
    final AlertDialog dialog;
}
