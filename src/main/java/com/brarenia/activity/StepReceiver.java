/*
 * Turns step and speed broadcasts into messages on the detail activity's handler. Step counts go
 * as MSG_TYPE_STEP, and speed goes as MSG_TYPE_AVERAGE_SPEED split into a whole part and two
 * decimals.
 */
package com.brarenia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StepReceiver extends BroadcastReceiver {
	final SportDetailActivity activity;

	StepReceiver(SportDetailActivity sportDetailActivity) {
		this.activity = sportDetailActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals("com.brarenia.StepService.ACTION_STEPS_THIS_SPORT_CHANGED")) {
			int stepCount = intent.getIntExtra("steps", 0);
			activity.mHandler
					.sendMessage(activity.mHandler.obtainMessage(SportDetailActivity.MSG_TYPE_STEP, stepCount, 0));
		} else if (action.equals("com.brarenia.StepService.ACTION_SPEED_CHANGED")) {
			// getIntExtra returns an int, or 0 when the extra is absent; e.g. 7 gives arg1 7 and
			// arg2 0, which refreshAverageSpeed shows as "7.00".
			float speed = intent.getIntExtra("speed", 0);
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(SportDetailActivity.MSG_TYPE_AVERAGE_SPEED,
					(int) speed, (int) (speed % 1.0F * 100.0F)));
		}
	}
}
