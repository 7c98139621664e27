/*
 * Dialog item listener that stores a fixed set of arguments when it is built. When a list item is
 * chosen, it closes the dialog and passes those arguments to the fragment's sharemeal, adding the
 * chosen group's nid as a string. The which index is used directly against fragment.listGroups, so
 * the dialog's items must be in the same order as that list.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brarenia.engine.NetEngine;

class MyBrareniaItemFragment$17 implements android.content.DialogInterface.OnClickListener {

    MyBrareniaItemFragment$17(MyBrareniaItemFragment myyesudooitemfragment, int i, int j, int k, int l, String s, String s1,
            String s2, String s3, boolean flag, NetEngine netengine, ProgressDialog progressdialog) {
        fragment = myyesudooitemfragment;
        uid = i;
        currentYear = j;
        currentWeek = k;
        index = l;
        value1 = s;
        value2 = s1;
        value3 = s2;
        value5 = s3;
        b = flag;
        netEngine = netengine;
        pd = progressdialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Concatenating with an empty string turns nid into the String that sharemeal expects in
        // that position, between value3 and value5.
        fragment.sharemeal(uid, currentYear, currentWeek, index, value1, value2, value3, "" + fragment.listGroups.get(which).nid,
                value5, b, netEngine, pd);

    }

    final MyBrareniaItemFragment fragment;
    final int uid;
    final int currentYear;
    final int currentWeek;
    final int index;
    final String value1;
    final String value2;
    final String value3;
    final String value5;
    final boolean b;
    final NetEngine netEngine;
    final ProgressDialog pd;
}
