/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.brarenia.util;

import android.util.Log;

/**
 * 调试日志。
 */
public class MyLog {

	private static final String TAG = "brarenia";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
