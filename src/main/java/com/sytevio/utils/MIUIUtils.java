/*
 * Reads a system property by reflection on the hidden SystemProperties class; any failure, or a
 * blank value, yields false.
 */
package com.sytevio.utils;

public class MIUIUtils {

	/** 系统属性 ro.miui.ui.version.name 有值即为 MIUI */
	public static boolean isMIUI() {
		try {
			Object name = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
					.invoke(null, "ro.miui.ui.version.name");
			return StrUtil.notEmptyOrNull((String) name);
		} catch (Exception e) {
			return false;
		}
	}
}
