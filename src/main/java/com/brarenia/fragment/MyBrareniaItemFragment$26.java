/*
 * Dialog item listener used after the group chooser. It closes the dialog and calls sharefood with
 * the stored values, putting the chosen group's nid, as a string, in the fifth argument.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class MyBrareniaItemFragment$26 implements android.content.DialogInterface.OnClickListener {

    MyBrareniaItemFragment$26(MyBrareniaItemFragment myyesudooitemfragment, int i, String s, String s1, String s2, String s3, boolean flag,
            ProgressDialog progressdialog) {
        fragment = myyesudooitemfragment;
        uid = i;
        text = s;
        value1 = s1;
        value2 = s2;
        value4 = s3;
        b = flag;
        pd = progressdialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes listGroups directly, so the dialog's items must come from strs built in
        // the same order as listGroups.
        fragment.sharefood(uid, text, value1, value2, "" + fragment.listGroups.get(which).nid, value4, b, pd);
    }

    final MyBrareniaItemFragment fragment;
    final int uid;
    final String text;
    final String value1;
    final String value2;
    final String value4;
    final boolean b;
    final ProgressDialog pd;
}
