/*
 * Click listener for a recipe menu entry that closes the menu and opens the food detail fragment
 * for the recipe's fid.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;

class MyBrareniaItemFragment$4$1 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$4$1(MyBrareniaItemFragment$4 myyesudooitemfragment$4, AlertDialog alertdialog) {
        parent = myyesudooitemfragment$4;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // recipeInfo is read from the parent listener, so the fid belongs to the recipe that
        // listener holds.
        parent.fragment.startFragment(FoodInfoFragment.newInstance(parent.recipeInfo.getFid()));
    }

    final MyBrareniaItemFragment$4 parent;
    final AlertDialog dialog;
}
