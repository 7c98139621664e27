/*
 * Handles the HTTP reply to a share request made through the async HTTP client. The progress
 * dialog is shown when the request starts and dismissed when it finishes, whether the request
 * succeeds or fails. A successful reply gives a success or failure toast, and can then open the
 * roster list.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.RosterListActivity;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$5 extends AsyncHttpResponseHandler {
    final ProgressDialog progressDialog;

    /**
     * When true, a successful reply also starts RosterListActivity, whether or not the share
     * itself succeeded.
     */
    final boolean openRoster;
    final MyBrareniaItemFragment fragment;

    MyBrareniaItemFragment$5(MyBrareniaItemFragment fragment, ProgressDialog dialog,boolean openRoster) {
        this.fragment = fragment;
        progressDialog = dialog;
        this.openRoster = openRoster;
    }

    public void onFailure(java.lang.Throwable error, java.lang.String content) {
        super.onFailure(error, content);
    }

    public void onFinish() {
        super.onFinish();
        progressDialog.dismiss();
    }

    public void onStart() {
        super.onStart();
        // The same progress dialog passed in by the caller is given its message here and shown for
        // the length of the request.
        progressDialog.setMessage("正在分享,请稍后...");
        progressDialog.show();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        // Once the fragment is detached, getResources and getActivity can no longer be used, so
        // the reply is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // Only the exact body "[true]" counts as success. Any other body, including "true" without
        // brackets, shows the failure toast.
        if("[true]".equals(content)){
            MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.shared_success), Toast.LENGTH_SHORT);
        }else{
            MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.shared_failed), Toast.LENGTH_SHORT);
        }
        if(openRoster){
            fragment.startActivity(new Intent(fragment.getActivity(),RosterListActivity.class));
        }
    }
}
