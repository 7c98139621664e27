/*
 * Handles a groups query made for a meal. The constructor stores the meal arguments. On success
 * the body is parsed into the fragment's listGroups, the group titles are copied into
 * fragment.strs, and showAlertMeal is called with the stored arguments. A failed request or a
 * JSONException from parserJson shows the query_failed toast instead, and both paths do nothing
 * when the fragment has no activity.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.Groups;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;

class MyBrareniaItemFragment$16 extends AsyncHttpResponseHandler {
    final MyBrareniaItemFragment fragment;
    final boolean checked;
    final String comment;
    final int currentWeek;
    final int currentYear;
    final String inputText;
    final int index;
    final String mealName;
    final NetEngine netEngine;
    final ProgressDialog progressDialog;
    final String source;
    final String category;
    final int uid;

    public void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
        if (fragment.getActivity() != null)
            MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        if (fragment.getActivity() != null)
            try
            {
                // If parserJson throws, neither listGroups nor strs is changed and showAlertMeal
                // is not called.
                fragment.listGroups = fragment.parserJson(s);
                // strs has one entry per group in list order: for three groups it gets length 3
                // and strs[2] holds the third title. An empty list gives an empty array, and
                // showAlertMeal still runs.
                fragment.strs = new String[fragment.listGroups.size()];
                for (int i = 0; i < fragment.strs.length; i++)
                    fragment.strs[i] = ((Groups)fragment.listGroups.get(i)).title;

                fragment.showAlertMeal(this.uid, this.currentYear, this.currentWeek, this.index, this.mealName, this.inputText, this.category, this.comment, this.source, this.checked, this.netEngine, this.progressDialog);
            }
            catch (JSONException e)
            {
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
    }

    MyBrareniaItemFragment$16(MyBrareniaItemFragment fragment, int i, int j, int k, int l, String s, String s1, String s2,
                             String s3, String s4, boolean flag, NetEngine netengine, ProgressDialog progressdialog)
    {
        this.fragment = fragment;
        uid = i;
        currentYear = j;
        currentWeek = k;
        index = l;
        mealName = s;
        inputText = s1;
        category = s2;
        comment = s3;
        source = s4;
        checked = flag;
        netEngine = netengine;
        progressDialog = progressdialog;
    }
}
