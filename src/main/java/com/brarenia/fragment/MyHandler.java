/*
 * Receives the result of BasicInfoFragment's quota and record request on the handler's thread,
 * then updates the two name fields or shows a network failure toast.
 */
package com.brarenia.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarenia.util.AsyncUtils;
import com.brarenia.util.MyToast;

import java.lang.ref.WeakReference;

class MyHandler extends Handler {
    /**
     * A weak reference, so a pending message does not keep the fragment alive.
     */
    WeakReference<BasicInfoFragment> mFragment;

    MyHandler(BasicInfoFragment fragment) {
        mFragment = new WeakReference<BasicInfoFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BasicInfoFragment fragment = mFragment.get();
        // Messages that arrive after the fragment has been collected or detached from its activity
        // are dropped.
        if (fragment != null && fragment.getActivity() != null) {
            // SUCCESS copies both names from phr into the fields. FAIL only shows a toast.
            if (msg.what == AsyncUtils.SUCCESS) {
                fragment.et_Nickname.setText(fragment.phr.getNickname());
                fragment.et_Username.setText(fragment.phr.getRealname());
            } else if (msg.what == AsyncUtils.FAIL) {
                MyToast.toast(fragment.getActivity(), "网络加载失败", Toast.LENGTH_SHORT);
            }
        }
    }
}
