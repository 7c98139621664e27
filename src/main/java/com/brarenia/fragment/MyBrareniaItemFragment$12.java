/*
 * Progress and result handler for a share request. onStart and onFinish show and dismiss the
 * progress dialog without checking the fragment's activity, while onSuccess does check it before
 * using resources. onFailure only calls the superclass, so a failed request shows no toast, just
 * the dialog dismissal from onFinish.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.RosterListActivity;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$12 extends AsyncHttpResponseHandler {
    final MyBrareniaItemFragment fragment;
    final boolean openRosterList;
    final ProgressDialog progressDialog;

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
    }

    public void onFinish()
    {
        super.onFinish();
        progressDialog.dismiss();
    }

    public void onStart()
    {
        super.onStart();
        progressDialog.setMessage("\u6B63\u5728\u5206\u4EAB,\u8BF7\u7A0D\u540E...");
        progressDialog.show();
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        if (fragment.getActivity() != null)
        {
            // Success means the exact body "[true]", and anything else shows shared_failed.
            if ("[true]".equals(s))
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.shared_success), Toast.LENGTH_SHORT);
            else
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.shared_failed), Toast.LENGTH_SHORT);
            // RosterListActivity opens whenever openRosterList was true, whether the share
            // succeeded or failed.
            if (openRosterList)
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), RosterListActivity.class));
        }
    }

    MyBrareniaItemFragment$12(MyBrareniaItemFragment fragment, ProgressDialog progressdialog, boolean flag)
    {
        this.fragment = fragment;
        progressDialog = progressdialog;
        openRosterList = flag;
    }
}
