package com.brarenia.util;

import android.content.Context;

/**
 * 心率消耗计算。Written in Java; no native library is loaded. The coefficients are those of
 * Utils.getKcal, with the person's values passed in.
 */
public class NativeUtil {

	/**
	 * 按心率估算消耗的千卡：hr 次/分，age 岁，weight 公斤，hours 小时。
	 * The context is not needed for the computation.
	 */
	public static float getCaloriesByHR(Context context, boolean isMan, int hr,
			int age, float weight, double hours) {
		double energy;
		// kJ per minute
		if (isMan) {
			energy = -55.0969 + 0.6309 * hr + 0.1988 * weight + 0.2017 * age;
		} else {
			energy = -20.4022 + 0.4472 * hr - 0.1263 * weight + 0.074 * age;
		}
		return (float) (energy / 4.184 * hours * 60);
	}
}
