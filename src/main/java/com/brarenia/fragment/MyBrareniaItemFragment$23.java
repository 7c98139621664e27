/*
 * Button listener that closes its dialog and calls refreshGroups with the stored uid and text, the
 * EditText's current content, two empty strings, "0" and the checkbox state.
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class MyBrareniaItemFragment$23 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$23(MyBrareniaItemFragment myyesudooitemfragment, Dialog dialog1, int i, String s, View view, CheckBox checkbox,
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
        // This call and the one in the sibling listener differ only in "0" versus "1"; the text is
        // read when the button is clicked.
        fragment.refreshGroups(uid, text, ((EditText) editView).getText().toString(), "", "", "0", checkBox.isChecked(), pd);
    }

    final MyBrareniaItemFragment fragment;
    final Dialog dialog;
    final int uid;
    final String text;
    final View editView;
    final CheckBox checkBox;
    final ProgressDialog pd;
}
