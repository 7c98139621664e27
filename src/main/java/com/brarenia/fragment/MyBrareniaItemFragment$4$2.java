/*
 * Click listener that closes the recipe menu and starts the change-food activity for a result. It
 * passes the recipe's fid, foodname, canbie and amount, plus the fragment's current year, week and
 * day, as extras.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.brarenia.activity.ChangeFoodActivity;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$4$2 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$4$2(MyBrareniaItemFragment$4 myyesudooitemfragment$4, AlertDialog alertdialog) {
        parent = myyesudooitemfragment$4;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(parent.fragment.getActivity(), ChangeFoodActivity.class);
        intent.putExtra("fid", parent.recipeInfo.getFid());
        intent.putExtra("foodname", parent.recipeInfo.getFoodname());
        // Year, week and xingqi are turned into strings by appending an empty string, so they are
        // sent as String extras rather than ints.
        intent.putExtra("year", (new StringBuilder()).append(parent.fragment.currentYear).append("").toString());
        intent.putExtra("week", (new StringBuilder()).append(parent.fragment.currentWeek).append("").toString());
        intent.putExtra("xingqi", (new StringBuilder()).append(parent.fragment.currentDayOfWeek).append("").toString());
        intent.putExtra("canbie", parent.recipeInfo.getCanbie());
        // From this screen unit is always "L" and brarenia is always true.
        intent.putExtra("unit", "L");
        intent.putExtra("amount", parent.recipeInfo.getAmount());
        intent.putExtra("brarenia", true);
        // The result is requested through the parent fragment, so the response with request code
        // CHANGE_FOOD is delivered to that fragment's onActivityResult, not this one's.
        parent.fragment.getParentFragment().startActivityForResult(intent, parent.fragment.CHANGE_FOOD);
        parent.fragment.getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
    }

    final MyBrareniaItemFragment$4 parent;
    final AlertDialog dialog;
}
