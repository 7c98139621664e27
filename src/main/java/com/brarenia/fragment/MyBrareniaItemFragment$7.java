/*
 * Handles a choice in the group list dialog. It dismisses the dialog and shares the week to the
 * chosen group, using the parameters captured when the listener was created.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brarenia.database.Groups;

class MyBrareniaItemFragment$7 implements DialogInterface.OnClickListener{
    private final int currentYearSport;
    private final int currentWeekSport;
    private final String title;
    private final String content;
    private final String type;
    private final boolean checked;
    private final ProgressDialog progressDialog;
    final MyBrareniaItemFragment fragment;

    MyBrareniaItemFragment$7(MyBrareniaItemFragment fragment, int currentYearSport, int currentWeekSport, String title, String content, String type, boolean checked, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.currentYearSport = currentYearSport;
        this.currentWeekSport = currentWeekSport;
        this.title = title;
        this.content = content;
        this.type = type;
        this.checked = checked;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.shareweek(currentYearSport, currentWeekSport, title, content,
                ((Groups) fragment.listGroups.get(which)).nid + "", type, checked, progressDialog);
    }
}
