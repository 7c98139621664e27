/*
 * Response handler for an upload request made through the async HTTP library. It shows the
 * progress dialog when the request starts, hides it when the request finishes, and toasts success,
 * failure or a network error. Each callback checks that the fragment still has an activity before
 * it touches the dialog or calls getResources, because a detached fragment has no resources to
 * read.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$18 extends AsyncHttpResponseHandler {

    MyBrareniaItemFragment$18(MyBrareniaItemFragment myyesudooitemfragment, ProgressDialog progressdialog) {
        fragment = myyesudooitemfragment;
        pd = progressdialog;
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
            pd.setMessage("\u6B63\u5728\u4E0A\u4F20,\u8BF7\u7A0D\u540E...");
            pd.show();
        }
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        if (fragment.getActivity() != null) {
            // Only the exact body "[true]" counts as success; any other body, including an empty
            // one, shows the upload-failed message.
            if ("[true]".equals(s))
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
            else
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
        }
    }

    final MyBrareniaItemFragment fragment;
    final ProgressDialog pd;
}
