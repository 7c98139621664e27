/*
 * Wraps the given preferences and reads each value on every call, so a change saved there shows up
 * on the next read.
 */
package com.brarenia.pedometer;

import android.content.SharedPreferences;

/**
 * 计步设置，读自运动设置页写的 "sport" 偏好。
 */
public class PedometerSettings {

	SharedPreferences mSettings;

	public PedometerSettings(SharedPreferences settings) {
		mSettings = settings;
	}

	/**
	 * 步长，单位厘米；设置页以字符串保存，未设置时为 55。
	 */
	public int getStepLength() {
		// A stored value that isn't a plain integer, such as "55.5", makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(mSettings.getString("step_length", "55"));
	}

	/**
	 * 是否播报步数；没有界面打开它，默认不播报。
	 */
	public boolean shouldTellSteps() {
		return mSettings.getBoolean("tell_steps", false);
	}
}
