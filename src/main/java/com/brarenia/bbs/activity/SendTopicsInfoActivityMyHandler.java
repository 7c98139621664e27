/*
 * Handles the comment path of SendTopicsInfoActivity. It receives SNED_SUCCESS or SNED_FALSE from
 * the network callbacks, dismisses the shared dialog and shows a toast. On success it also sets
 * RESULT_OK so the launching screen learns a comment was posted, then finishes. Because of the
 * WeakReference, messages that arrive after the activity has been collected are ignored.
 */
package com.brarenia.bbs.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarenia.util.MyToast;

import java.lang.ref.WeakReference;

class SendTopicsInfoActivityMyHandler extends Handler {
	WeakReference<SendTopicsInfoActivity> mActivity;

	SendTopicsInfoActivityMyHandler(SendTopicsInfoActivity activity) {
		mActivity = new WeakReference<SendTopicsInfoActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SendTopicsInfoActivity theActivity = mActivity.get();
		if (theActivity == null) {
			return;
		}
		switch (msg.what) {

		case SendTopicsInfoActivity.SNED_SUCCESS:
			if (theActivity.pd.isShowing()) {
				theActivity.pd.dismiss();
			}
			MyToast.toast(theActivity, "发布成功", Toast.LENGTH_SHORT);
			// Sets only a result code, with no data intent attached.
			theActivity.setResult(SendTopicsInfoActivity.RESULT_OK);
			theActivity.finish();
			break;
		case SendTopicsInfoActivity.SNED_FALSE:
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
