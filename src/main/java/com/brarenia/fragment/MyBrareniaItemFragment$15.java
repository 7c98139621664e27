/*
 * Click listener for a meal dialog's confirm button. It closes the dialog and forwards the
 * captured user, year, week, index, meal name, NetEngine and progress dialog to
 * fragment.refreshGroups, together with the input text and checkbox state read at the moment of
 * the click.
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarenia.engine.NetEngine;

/**
 * Confirm handler that calls refreshGroups with the captured meal arguments. It matches
 * MyBrareniaItemFragment$14 except that it passes "1" where $14 passes "0".
 */
class MyBrareniaItemFragment$15
    implements android.view.View.OnClickListener
{
    final MyBrareniaItemFragment fragment;
    final Dialog dialog;
    final int uid;
    final int currentYear;
    final int currentWeek;
    final int index;
    final String mealName;
    final View inputView;
    final CheckBox checkBox;
    final NetEngine netEngine;
    final ProgressDialog progressDialog;

    public void onClick(View view)
    {
        // The dialog closes before refreshGroups is called, so it is dismissed even if that call
        // throws.
        dialog.dismiss();
        // The two empty strings are constant, and inputView must be an EditText, otherwise the
        // cast throws.
        fragment.refreshGroups(uid, currentYear, currentWeek, index, mealName, ((EditText)inputView).getText().toString(), "", "", "1", checkBox.isChecked(), netEngine, progressDialog);
    }

    MyBrareniaItemFragment$15(MyBrareniaItemFragment fragment, Dialog dialog1, int i, int j, int k, int i1, String s, View view1, CheckBox checkbox1, NetEngine netengine, ProgressDialog progressdialog)
    {
        this.fragment = fragment;
        dialog = dialog1;
        uid = i;
        currentYear = j;
        currentWeek = k;
        index = i1;
        mealName = s;
        inputView = view1;
        checkBox = checkbox1;
        netEngine = netengine;
        progressDialog = progressdialog;
    }
}
