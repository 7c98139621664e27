/*
 * Serves ten wheel items by indexing the activity's current strs array, so the wheels show digits
 * or asterisks depending on which array is set.
 */
package com.brarenia.activity;

import com.brarenia.yearweek.WheelAdapter;

class SplashWheelAdapter implements WheelAdapter {
	final SplashActivity activity;
	SplashWheelAdapter(SplashActivity splashActivity) {
		this.activity=splashActivity;
	}

	public int getMaximumLength() {
		return 5;
	}

	public int getItemsCount() {
		return 10;
	}

	public String getItem(int index) {
		return activity.strs[index];
	}
}
