/*
 * Relays numbered progress messages to SportMapActivity's refresh methods on the handler's thread.
 * It holds the activity weakly, so a pending message neither keeps the activity alive nor touches
 * it after it has been collected.
 */
package com.brarenia.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MyHandler extends Handler {
	WeakReference<SportMapActivity> mActivity;

	MyHandler(SportMapActivity activity) {
		mActivity = new WeakReference<SportMapActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SportMapActivity activity = mActivity.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		// The what values match MSG_TYPE_TIME, MSG_TYPE_DISTANCE and MSG_TYPE_STEP in
		// SportMapActivity; each time tick also redraws the heart rate.
		case 1:
			activity.refreshTime(msg.arg1);
			activity.refreshHr();
			break;
		case 2:
			activity.refreshDistance(msg.arg1);
			break;
		case 3:
			activity.refreshStep(msg.arg1);
			break;
		}
	}
}
