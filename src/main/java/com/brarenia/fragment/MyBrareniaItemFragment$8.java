/*
 * Confirm button for a week share entered as free text. It closes its dialog and calls shareweek
 * with the typed title and the checkbox state. Content and nid are left empty, and type is "1".
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class MyBrareniaItemFragment$8 implements View.OnClickListener{

    private final Dialog dialog;
    private final int currentYearSport;
    private final int currentWeekSport;
    private final View editView;
    private final CheckBox checkBox;
    private final ProgressDialog progressDialog;
    final MyBrareniaItemFragment fragment;

    MyBrareniaItemFragment$8(MyBrareniaItemFragment fragment, Dialog dialog, int currentYearSport, int currentWeekSport, View editView, CheckBox checkBox, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.currentYearSport = currentYearSport;
        this.currentWeekSport = currentWeekSport;
        this.editView = editView;
        this.checkBox = checkBox;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // editView is cast to EditText when clicked, so the view passed in must be one, or a
        // ClassCastException is thrown.
        fragment.shareweek(currentYearSport, currentWeekSport, ((EditText) editView).getText().toString(), "",
                "", "1", checkBox.isChecked(), progressDialog);
    }
}
