/*
 * Button listener for a share dialog. On click it closes the dialog and calls sharefood with the
 * stored uid and text, the EditText's current content, two empty strings, "1" and the checkbox
 * state.
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class MyBrareniaItemFragment$22 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$22(MyBrareniaItemFragment myyesudooitemfragment, Dialog dialog1, int i, String s, View view, CheckBox checkbox,
            ProgressDialog progressdialog) {
        fragment = myyesudooitemfragment;
        dialog = dialog1;
        uid = i;
        text = s;
        editView = view;
        checkBox = checkbox;
        pd = progressdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // editView must be an EditText or the cast throws; its text and the checkbox state are
        // read at click time, not when the listener was built.
        fragment.sharefood(uid, text, ((EditText) editView).getText().toString(), "", "", "1", checkBox.isChecked(), pd);
    }

    final MyBrareniaItemFragment fragment;
    final Dialog dialog;
    final int uid;
    final String text;
    final View editView;
    final CheckBox checkBox;
    final ProgressDialog pd;
}
