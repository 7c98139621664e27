/*
 * Turns a millisecond timestamp into "yyyy-MM-dd HH:mm" text, using the device's default time zone
 * and locale.
 */
package com.brarenia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示格式。
 */
public class TimeFormat {

	/**
	 * 毫秒时间戳转为 "yyyy-MM-dd HH:mm"，例如订单时间。
	 */
	public static String timeFormat(long milisSec) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(milisSec));
	}
}
