/*
 * Builds and shows a share menu for one recipe when the view it is attached to is clicked. The
 * menu is an AlertDialog whose body is inflated from the menutitle layout, headed with the
 * recipe's food name. Each of its eight option views dismisses the dialog and then hands the
 * recipe's ids, plus the fragment's current year, week and day state, to one of the fragment's
 * share or upload methods. The fragment's progress dialog is passed through so those calls can
 * report progress.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brarenia.bean.RecipeInfo;
import com.brarenia.yymadult.R;

/**
 * Holds the fragment and the recipe captured when the listener is created, so later clicks act on
 * that recipe.
 */
class MyBrareniaItemFragment$4 implements View.OnClickListener {
    final MyBrareniaItemFragment fragment;

    final RecipeInfo recipeInfo;

    MyBrareniaItemFragment$4(MyBrareniaItemFragment fragment, RecipeInfo info) {
        this.fragment = fragment;
        recipeInfo = info;
    }

    public void onClick(View view) {

        // The dialog is declared final so the option listeners below can dismiss it; it is only
        // created here and shown after its view is set.
        final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
        View contentView = View.inflate(fragment.getActivity(), com.brarenia.yymadult.R.layout.menutitle, null);
        TextView titleName = (TextView) contentView.findViewById(com.brarenia.yymadult.R.id.menutitlename);
        titleName.setText(recipeInfo.getFoodname());

        View tv1 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle1);
        View tv2 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle2);
        View tv3 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle3);
        View tv4 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle4);
        View tv5 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle5);
        View tv6 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle6);
        View tv7 = contentView.findViewById(com.brarenia.yymadult.R.id.menutitle7);
        View tv8 = contentView.findViewById(R.id.menutitle8);
        // Options 1 and 2 make the same shareweek call, with the recipe fid as the nid and type
        // "0". They differ only in the checked flag: true for option 1, false for option 2.
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.shareweek(fragment.currentYear, fragment.currentWeek, "", "", recipeInfo.getFid(), "0", true,
                        fragment.pd);

            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.shareweek(fragment.currentYear, fragment.currentWeek, "", "", recipeInfo.getFid(), "0", false,
                        fragment.pd);

            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The empty-string concatenation turns the fid into a String argument; with a null
                // fid it becomes "null" rather than null.
                fragment.shareday(fragment.currentYear, fragment.currentWeek, fragment.currentDayOfWeek, ""
                        + recipeInfo.getFid(), fragment.netEngine, fragment.pd);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String fid = recipeInfo.getFid();
                // The day string is left empty, and the link is requested with type "day".
                String daystr = "";
                fragment.sharelink(fragment.appConfig.getUid(), fragment.currentYear, fragment.currentWeek,
                        fragment.currentDayOfWeek, daystr, fid, "day", fragment.pd);

            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uploads the current day by uid and date only; unlike the other options, it
                // passes nothing from the recipe.
                fragment.uploadday(fragment.appConfig.getUid(), fragment.currentYear, fragment.currentWeek,
                        fragment.currentDayOfWeek, fragment.netEngine, fragment.pd);
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String fid = recipeInfo.getFid();
                fragment.sharefood(fragment.appConfig.getUid(), fid, fragment.pd);
            }

        });

        tv7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Options 7 and 8 call the same sharemeal method. Option 7 passes the recipe's
                // getCanbie value, and option 8 passes an empty string in its place.
                fragment.sharemeal(fragment.appConfig.getUid(), fragment.currentYear, fragment.currentWeek, fragment.currentDayOfWeek, recipeInfo.getCanbie(), fragment.netEngine, fragment.pd);
            }
        });
        tv8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.sharemeal(fragment.appConfig.getUid(), fragment.currentYear, fragment.currentWeek, fragment.currentDayOfWeek, "", fragment.netEngine, fragment.pd);
            }
        });
        // The content view must be set before show() so the dialog opens with the menu layout.
        dialog.setView(contentView);
        dialog.show();
    }

}
