package com.brarenia.bbs.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarenia.util.MyToast;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly so queued publish results do not keep it alive. On success it toasts,
 * broadcasts "com.brarenia.bbs.event" and closes the fragment.
 */
class MyHandler extends Handler {

	WeakReference<SendEventFragment> mActivity;

	MyHandler(SendEventFragment activity) {
		mActivity = new WeakReference<SendEventFragment>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		SendEventFragment theActivity = mActivity.get();
		if (theActivity == null || theActivity.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case SendEventFragment.SNED_SUCCESS:

			MyToast.toast(theActivity.getActivity(), "发布 成功", Toast.LENGTH_SHORT);
			theActivity.getActivity().sendBroadcast(
					new Intent("com.brarenia.bbs.event"));
			theActivity.finish();
			break;
		case SendEventFragment.SNED_FALSE:
			MyToast.toast(theActivity.getActivity(), "发布失败",
					Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
