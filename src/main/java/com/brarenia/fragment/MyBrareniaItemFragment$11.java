/*
 * Progress and result handler for an upload request. onStart shows the progress dialog with a
 * message, onFinish dismisses it, and onSuccess picks a toast by the response body. Each callback
 * first checks that the fragment still has an activity, because getResources and the toast need an
 * attached fragment.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$11 extends AsyncHttpResponseHandler {
    final MyBrareniaItemFragment fragment;
    final ProgressDialog progressDialog;

    public void onFinish()
    {
        super.onFinish();
        if (fragment.getActivity() != null)
            progressDialog.dismiss();
    }

    public void onStart()
    {
        super.onStart();
        if (fragment.getActivity() != null)
        {
            progressDialog.setMessage("\u6B63\u5728\u4E0A\u4F20,\u8BF7\u7A0D\u540E...");
            progressDialog.show();
        }
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        if (fragment.getActivity() != null)
            if ("[true]".equals(s))
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
            else
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
    }

    MyBrareniaItemFragment$11(MyBrareniaItemFragment fragment, ProgressDialog progressdialog)
    {
        this.fragment = fragment;
        progressDialog = progressdialog;
    }
}
