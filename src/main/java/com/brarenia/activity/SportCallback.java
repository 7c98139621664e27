/*
 * Passes sport service updates to the detail activity's handler as messages, so MyHandler updates
 * the views on its thread. Only time, distance and altitude are forwarded; the speed callbacks do
 * nothing.
 */
package com.brarenia.activity;

import com.brarenia.service.SportService.ICallback;

class SportCallback implements ICallback {
	final SportDetailActivity activity;

	SportCallback(SportDetailActivity sportDetailActivity) {
		this.activity = sportDetailActivity;
	}

	public void averageSpeedChanged(float averageSpeed) {
	}

	public void timeChanged(int currentTime) {
		// 运动时间更新消息
		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(SportDetailActivity.MSG_TYPE_TIME, currentTime, 0));
	}

	public void distanceChanged(int currentDistance) {
		// 运动距离更新消息
		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(SportDetailActivity.MSG_TYPE_DISTANCE, currentDistance, 0));
	}

	public void currentSpeedChanged(float currentSpeed) {
	}

	public void maxSpeedChanged(float maxSpeed) {
	}

	public void minSpeedChanged(float minSpeed) {
	}

	/**
	 * The altitude is split into a whole part and two decimals, e.g. 12.345 gives arg1 12 and arg2
	 * 34, and refreshAltitude joins them back into text.
	 */
	public void altitudeChanged(double altitude) {
		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(SportDetailActivity.MSG_TYPE_ALTITUDE, (int) altitude,
				(int) (altitude % 1.0 * 100.0)));
	}
}
