/*
 * Static helpers turn epoch milliseconds, Date and Calendar values into display text and calendar
 * fields, read in the default time zone and locale via Calendar.getInstance().
 * formatTimeStampString chooses between relative text, a yesterday label with the time, and month
 * plus day, using isToday and isYeaterday. The formartDate overloads all end in the Date version,
 * which fills in the week number from getWeekofYear. The Date comparison overloads wrap their
 * arguments in Calendars and delegate to the Calendar versions, which compare era, year and day of
 * year. No fields are kept; Calendar and formatter objects are created per call.
 */
package com.brarenia.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String formartDate(long milisSec) {
		return formartDate(new Date(milisSec));
	}

	public static String formartDate(Calendar cal) {
		return formartDate(cal.getTime());
	}

	// yyyy-MM-dd 'n'周 E
	public static String formartDate(Date date) {
		// The quoted '%d' passes through SimpleDateFormat as literal text, leaving a format
		// placeholder that String.format then fills with the week number; the pattern has two
		// spaces before it, and the day name from E follows the default locale.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd  '%d'周 E");
		return String.format(sdf1.format(date), DateUtil.getWeekofYear(date.getTime()));
	}

	/**
	 * 格式化时间显示文字
	 * 
	 * @param context
	 * @param timestamp
	 * @return
	 */
	public static String formatTimeStampString(Context context, long timestamp) {
		// Only today's timestamps get relative wording such as minutes or hours ago, which
		// Android's DateUtils measures against the current time.
		if (isToday(new Date(timestamp))) {
			return (String) DateUtils.getRelativeTimeSpanString(timestamp);
		} else if (isYeaterday(timestamp)) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(timestamp));
		} else {
			// Older days, and future days other than today, fall through to month and day with no
			// year, so the same day in different years prints alike.
			int month = getMonth(timestamp);
			int day = getDay(timestamp);
			return month + "月" + day + "日";
		}
	}

	public static int getDay(long milisSec) {
		Date date = new Date(milisSec);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return day;
	}

	/**
	 * 某星期中文
	 * 
	 * @param day 1 表示星期一，7 表示星期日
	 * @return
	 */
	public static String getDayOfWeekInChinese(int day) {
		String dayofWeek = "";
		// Any value outside 1 to 7 returns the empty string; the short variant below behaves the
		// same way.
		switch (day) {
		case 1:
			dayofWeek = "星期一";
			break;
		case 2:
			dayofWeek = "星期二";
			break;
		case 3:
			dayofWeek = "星期三";
			break;
		case 4:
			dayofWeek = "星期四";
			break;
		case 5:
			dayofWeek = "星期五";
			break;
		case 6:
			dayofWeek = "星期六";
			break;
		case 7:
			dayofWeek = "星期日";
			break;
		default:
			break;
		}
		return dayofWeek;
	}

	/**
	 * 某星期中文，简写
	 * 
	 * @param day 1 表示星期一，7 表示星期日
	 * @return
	 */
	public static String getDayOfWeekInChineseShort(int day) {
		String dayofWeek = "";
		switch (day) {
		case 1:
			dayofWeek = "一";
			break;
		case 2:
			dayofWeek = "二";
			break;
		case 3:
			dayofWeek = "三";
			break;
		case 4:
			dayofWeek = "四";
			break;
		case 5:
			dayofWeek = "五";
			break;
		case 6:
			dayofWeek = "六";
			break;
		case 7:
			dayofWeek = "日";
			break;
		default:
			break;
		}
		return dayofWeek;
	}

	/**
	 * 
	 * @param milisSec
	 * @return 1 表示星期一
	 */
	public static int getDayofWeek(long milisSec) {
		Date date = new Date(milisSec);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayofWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7; this remaps to Monday 1 through Sunday 7,
		// so Monday's 2 becomes 1 and Sunday's 1 becomes 7, matching getDayOfWeekInChinese.
		if (dayofWeek == Calendar.SUNDAY) {
			return 7;
		} else {
			dayofWeek -= 1;
		}
		return dayofWeek;
	}

	public static int getMeal() {
		/**
		 * 0,早上 5:00 ~ 9:00 1,早午餐或加餐 10:00 ~ 14:00 2,下午加餐或晚餐 16:00 ~ 22:00 3，其余时间
		 */
		Date date = new Date();
		// Hours are in the default time zone; the gaps between ranges, such as hour 9, 14, 15 or
		// 22 through 4, all return 3.
		int hours = date.getHours();
		if (hours >= 5 && hours < 9) {
			return 0;
		} else if (hours >= 10 && hours < 14) {
			return 1;
		} else if (hours >= 16 && hours < 22) {
			return 2;
		} else {
			return 3;
		}
	}

	public static int getMonth(long milisSec) {
		Date date = new Date(milisSec);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
		int month = cal.get(Calendar.MONTH);
		return month + 1;
	}

	/**
	 * 
	 * @param milisSec
	 * @return 一年中的第几周，周日算作上一周，十二月中的第 1 周记为 53
	 */
	public static int getWeekofYear(long milisSec) {
		Date date = new Date(milisSec);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int weekofYear = cal.get(Calendar.WEEK_OF_YEAR);
		// Subtracting one gives a Sunday the week number of the Saturday before it, so the
		// numbered week ends on Sunday when the calendar starts weeks on Sunday.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekofYear -= 1;
		}
		int month = cal.get(Calendar.MONTH);
		// A December Sunday the calendar puts in next year's week 1 (0 after the Sunday shift)
		// belongs to the week of the Saturday before it.
		if (month == Calendar.DECEMBER && weekofYear == 0) {
			cal.add(Calendar.DAY_OF_MONTH, -1);
			weekofYear = cal.get(Calendar.WEEK_OF_YEAR);
		}
		// A December day still reading week 1 after the steps above is reported as 53, so numbers
		// keep rising to the year's end instead of wrapping.
		if (month == Calendar.DECEMBER && weekofYear == 1) {
			weekofYear = 53;
		}
		return weekofYear;
	}

	/**
	 * 获取年份
	 * 
	 * @param milSecond
	 * @return
	 */
	public static int getYear(long milSecond) {
		Date date = new Date(milSecond);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * 判断d1 ，是否早于d2,精确到天
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isBeforeDay(Calendar d1, Calendar d2) {
		if (d1 == null || d2 == null) {
			throw new IllegalArgumentException("传入日期不能为空！");
		}
		// Fields are compared from coarsest to finest; an equal day returns false, so two times on
		// the same day, in any order, never count as before.
		boolean isBeforeDay = true;
		if (d1.get(Calendar.ERA) < d2.get(Calendar.ERA))
			isBeforeDay = true;
		else if (d1.get(Calendar.ERA) > d2.get(Calendar.ERA))
			isBeforeDay = false;
		else {
			if (d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR))
				isBeforeDay = true;
			else {
				if (d1.get(Calendar.YEAR) > d2.get(Calendar.YEAR))
					isBeforeDay = false;
				else {
					if (d1.get(Calendar.DAY_OF_YEAR) < d2.get(Calendar.DAY_OF_YEAR))
						isBeforeDay = true;
					else {
						isBeforeDay = false;
					}
				}
			}
		}
		return isBeforeDay;
	}

	/**
	 * 判断date1 ，是否早于date2,精确到天
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isBeforeDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		// Both Calendars use the default time zone, so the day boundaries compared are local ones.
		return isBeforeDay(calendar1, calendar2);
	}

	/**
	 * 判断是否在同一天
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameDay(Calendar d1, Calendar d2) {
		if (d1 == null || d2 == null) {
			throw new IllegalArgumentException("传入日期不能为空！");
		}
		boolean isSameDay = true;
		// Time of day is ignored; different hours on one calendar day are the same day, and any
		// differing field makes the result false.
		if (d1.get(Calendar.ERA) != d2.get(Calendar.ERA) || d1.get(Calendar.YEAR) != d2.get(Calendar.YEAR)
				|| d1.get(Calendar.DAY_OF_YEAR) != d2.get(Calendar.DAY_OF_YEAR))
			isSameDay = false;
		return isSameDay;
	}

	/**
	 * 是否为同一天
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		return isSameDay(calendar1, calendar2);
	}

	/**
	 * 判断是否是今天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isToday(Date date) {
		Calendar today = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Unlike isSameDay this skips the era field and reads today from the current clock on each
		// call.
		return (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) && (today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR));
	}

	private static boolean isYeaterday(long timestamp) {
		Date nowDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String formatnowDate = sdf.format(nowDate);
		Date newNowDate = new Date();
		try {
			// Formatting to a date string and parsing it back yields local midnight at the start
			// of today.
			newNowDate = sdf.parse(formatnowDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// True only when the timestamp is before that midnight and at most 24 hours earlier, so
		// exactly 24 hours before counts but midnight itself does not; if parsing failed, the
		// window is measured from the current time instead.
		return newNowDate.getTime() - timestamp > 0l && newNowDate.getTime() - timestamp <= 24 * 60 * 60 * 1000l;
	}

	/**
	 * 某天的方案名，如 "6月9日的方案"。
	 * 
	 * @param day 距今天的天数，0 表示今天
	 */
	public static String getProgramOfDay(int day) {
		Calendar cal = Calendar.getInstance();
		// Calendar.add rolls months and years over, so 1 on a month's last day gives the next
		// month's first day, and negative values go back.
		cal.add(Calendar.DAY_OF_MONTH, day);
		return (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日的方案";
	}

}
