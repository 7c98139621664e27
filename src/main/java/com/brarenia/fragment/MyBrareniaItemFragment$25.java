/*
 * Response handler for a group query. On success it parses the body into fragment.listGroups and
 * rebuilds fragment.strs with each group's title in the same order. It then calls showAlert with
 * the arguments stored when the handler was built, so the user can pick a group. A parse error or
 * a failed request shows a query-failed toast.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;

class MyBrareniaItemFragment$25 extends AsyncHttpResponseHandler {

    MyBrareniaItemFragment$25(MyBrareniaItemFragment myyesudooitemfragment, int i, String s, String s1, String s2, String s3, String s4,
            boolean flag, ProgressDialog progressdialog) {
        fragment = myyesudooitemfragment;
        uid = i;
        text = s;
        value1 = s1;
        value2 = s2;
        value3 = s3;
        value4 = s4;
        b = flag;
        pd = progressdialog;
    }

    /**
     * pd is only passed on to showAlert; this handler never shows or dismisses it itself.
     */
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        if (fragment.getActivity() != null)
            MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
    }

    public void onSuccess(String s) {
        if (fragment.getActivity() != null) {
            super.onSuccess(s);
            try {
                // listGroups is replaced before strs is built, so strs[i] always names
                // listGroups.get(i), which the item listeners rely on when they index listGroups
                // by the chosen position.
                fragment.listGroups = fragment.parserJson(s);
                fragment.strs = new String[fragment.listGroups.size()];
                for (int i = 0; i < fragment.strs.length; i++) {
                    fragment.strs[i] = fragment.listGroups.get(i).title;
                }
                fragment.showAlert(uid, text, value1, value2, value3, value4, b, pd);
            } catch (JSONException e) {
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        }
    }

    final MyBrareniaItemFragment fragment;
    final int uid;
    final String text;
    final String value1;
    final String value2;
    final String value3;
    final String value4;
    final boolean b;
    final ProgressDialog pd;
}
