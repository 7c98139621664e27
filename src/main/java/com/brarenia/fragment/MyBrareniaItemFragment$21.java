/*
 * Response handler for a share request. It shows the progress dialog with its own message while
 * the request runs, toasts a network error on failure, and on success toasts whether the body was
 * "[true]". The flag b, fixed when the handler is built, decides whether the roster list activity
 * opens after a successful response.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.RosterListActivity;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$21 extends AsyncHttpResponseHandler {

    MyBrareniaItemFragment$21(MyBrareniaItemFragment myyesudooitemfragment, ProgressDialog progressdialog, boolean flag) {
        fragment = myyesudooitemfragment;
        pd = progressdialog;
        // b is read only in onSuccess and never changes.
        b = flag;
    }

    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if (fragment.getActivity() != null)
            MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
    }

    public void onFinish() {
        super.onFinish();
        if (fragment.getActivity() != null)
            pd.dismiss();
    }

    public void onStart() {
        super.onStart();
        if (fragment.getActivity() != null) {
            pd.setMessage("\u6B63\u5728\u5206\u4EAB,\u8BF7\u7A0D\u540E...");
            pd.show();
        }
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        if (fragment.getActivity() != null) {
            if ("[true]".equals(s))
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.shared_success), Toast.LENGTH_SHORT);
            else
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.shared_failed), Toast.LENGTH_SHORT);
            // The roster list opens whenever b is true and the fragment is attached, whether the
            // body reported success or failure.
            if (b)
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), RosterListActivity.class));
        }
    }

    final MyBrareniaItemFragment fragment;
    final ProgressDialog pd;
    final boolean b;
}
