/*
 * Receives the result messages that SendTopicsActivity's network callbacks post and updates that
 * screen. Both outcomes dismiss the shared progress dialog and show a toast, and only success
 * broadcasts and finishes. The activity is held through a WeakReference, so a late message does
 * not keep a destroyed screen alive; if the activity has been collected, the message is dropped.
 */
package com.brarenia.bbs.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarenia.util.MyToast;

import java.lang.ref.WeakReference;

class SendTopicsActivityMyHandler extends Handler {
	WeakReference<SendTopicsActivity> mActivity;

	SendTopicsActivityMyHandler(SendTopicsActivity activity) {
		mActivity = new WeakReference<SendTopicsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SendTopicsActivity theActivity = mActivity.get();
		if (theActivity == null) {
			return;
		}
		switch (msg.what) {

		case SendTopicsActivity.SNED_SUCCESS:
			// The isShowing guard skips dismiss when the dialog is already gone.
			if (theActivity.pd.isShowing()) {
				theActivity.pd.dismiss();
			}
			MyToast.toast(theActivity, "发布成功", Toast.LENGTH_SHORT);

			// Sends the "com.brarenia.bbs.topic" broadcast before this screen closes.
			theActivity.sendBroadcast(new Intent("com.brarenia.bbs.topic"));
			theActivity.finish();
			break;
		case SendTopicsActivity.SNED_FALSE:
			if (theActivity.pd.isShowing()) {
				theActivity.pd.dismiss();
			}
			MyToast.toast(theActivity, "发布失败", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}

	}
}
