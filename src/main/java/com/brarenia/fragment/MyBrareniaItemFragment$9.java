/*
 * Button listener that asks the fragment to refresh group weeks using the typed title and the
 * checkbox state. It passes type "0", the fragment's netEngine and the progress dialog.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class MyBrareniaItemFragment$9 implements View.OnClickListener {

    private final int currentYearSport;
    private final int currentWeekSport;
    private final View editView;
    private final CheckBox checkBox;
    private final ProgressDialog progressDialog;
    final MyBrareniaItemFragment fragment;

    MyBrareniaItemFragment$9(MyBrareniaItemFragment fragment, int currentYearSport, int currentWeekSport, View editView, CheckBox checkBox, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.currentYearSport = currentYearSport;
        this.currentWeekSport = currentWeekSport;
        this.editView = editView;
        this.checkBox = checkBox;
        this.progressDialog = progressDialog;

    }

    @Override
    public void onClick(View v) {
        // Unlike the type-"1" share button, this listener holds no dialog, so it closes nothing.
        // Content and nid are passed as empty strings, and editView must be an EditText.
        fragment.refreshGroupWeeks(currentYearSport, currentWeekSport, ((EditText) editView).getText()
                .toString(), "", "", "0", checkBox.isChecked(), fragment.netEngine, progressDialog);
    }
}
