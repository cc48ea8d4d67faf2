/*
 * Every call overwrites the single stored timestamp, so taps 300ms apart keep reporting true.
 */
package com.sytevio.utils;

public class TelephonyUtil {

	private static long lastClickTime;

	/** 500ms 内的再次点击视为连击 */
	public static boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
