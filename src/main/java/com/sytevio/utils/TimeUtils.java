/*
 * Converts between epoch milliseconds, day starts and formatted strings in the device's default
 * time zone.
 */
package com.sytevio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static String format(long time, String pattern) {
		// A new SimpleDateFormat on each call, since one shared instance must not be used from
		// several threads at once.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	public static long getLongTime() {
		return System.currentTimeMillis();
	}

	/** 某一时刻所在日的零点 */
	public static long getTimesMorning(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Zeroing hour, minute, second and millisecond leaves the local midnight that starts the
		// given day.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/** 今天零点 */
	public static long getTimesMorning() {
		return getTimesMorning(System.currentTimeMillis());
	}

	public static long getDayStart() {
		return getTimesMorning();
	}

	/** "yyyy-MM-dd" 转为当日零点 */
	public static long getYMDTimeLong(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			// Unparseable input is rethrown as IllegalArgumentException with the input as its
			// message.
			throw new IllegalArgumentException(date, e);
		}
	}

	public static String getDateTimeShort(String time) {
		// time is epoch milliseconds as decimal text, so non-numeric input throws
		// NumberFormatException; this differs from getTimeYMDHM only in its two-digit year.
		return format(Long.parseLong(time), "yy-MM-dd HH:mm");
	}

	public static String getTimeYMDHM(String time) {
		return format(Long.parseLong(time), "yyyy-MM-dd HH:mm");
	}

	public static String getDateMDHM(String time) {
		return getDateMDHMFromLong(Long.parseLong(time));
	}

	public static String getDateMDHMFromLong(long time) {
		return format(time, "MM-dd HH:mm");
	}

	public static String getDateHMFromLong(long time) {
		return format(time, "HH:mm");
	}

	public static String getDateYMDChineseFromLong(long time) {
		return format(time, "yyyy年MM月dd日");
	}
}
