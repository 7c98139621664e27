/*
 * Click listener that calls fragment.refreshGroupWeeks with the year, week, input view, checkbox
 * and progress dialog captured when it was built.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class MyBrareniaItemFragment$10
    implements android.view.View.OnClickListener
{
    final MyBrareniaItemFragment fragment;
    final int currentYearSport;
    final int currentWeekSport;
    final View inputView;
    final CheckBox checkBox;
    final ProgressDialog progressDialog;

    public void onClick(View view)
    {
        // The text and checkbox state are read at click time, not when the listener is built.
        // inputView must be an EditText, otherwise the cast throws.
        fragment.refreshGroupWeeks(this.currentYearSport, currentWeekSport, ((EditText)inputView).getText().toString(), "", "", "1", checkBox.isChecked(), fragment.netEngine, progressDialog);
    }

    MyBrareniaItemFragment$10(MyBrareniaItemFragment fragment, int i, int j, View view1, CheckBox checkbox1, ProgressDialog progressdialog)
    {
        this.fragment = fragment;
        currentYearSport = i;
        currentWeekSport = j;
        inputView = view1;
        checkBox = checkbox1;
        progressDialog = progressdialog;
    }
}
