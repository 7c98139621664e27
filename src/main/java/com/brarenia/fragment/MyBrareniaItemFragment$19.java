/*
 * Upload response handler that shows the progress dialog on start, hides it on finish, and toasts
 * success or failure based on the response body. Each step runs only while the fragment has an
 * activity.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$19 extends AsyncHttpResponseHandler {

    MyBrareniaItemFragment$19(MyBrareniaItemFragment myyesudooitemfragment, ProgressDialog progressdialog) {
        fragment = myyesudooitemfragment;
        pd = progressdialog;
    }

    public void onFinish() {
        super.onFinish();
        if (fragment.getActivity() != null)
            pd.dismiss();
    }

    public void onStart() {
        super.onStart();
        if (fragment.getActivity() != null) {
            pd.setMessage("\u6B63\u5728\u4E0A\u4F20,\u8BF7\u7A0D\u540E...");
            pd.show();
        }
    }

    public void onSuccess(String s) {
        // Unlike the sibling upload handlers, this one calls the superclass onSuccess only when
        // the fragment is attached.
        if (fragment.getActivity() != null) {
            super.onSuccess(s);
            // Success requires the body to equal "[true]" exactly; anything else shows the failed
            // toast.
            if ("[true]".equals(s))
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
            else
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
        }
    }

    final MyBrareniaItemFragment fragment;
    final ProgressDialog pd;
}
