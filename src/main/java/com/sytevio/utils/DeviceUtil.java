/*
 * Static device and app information helpers; version lookups use the Context passed in, while
 * getIMEI reads the shared UtilData.ctx, which must already be set.
 */
package com.sytevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.sytevio.data.UtilData;

import java.util.UUID;

public class DeviceUtil {

	/**
	 * Returns null instead of throwing when the package manager cannot find this package.
	 */
	public static Integer getVersionCode(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 设备标识：新系统不再开放 IMEI，取 ANDROID_ID；取不到时用首次生成并保存的 UUID */
	public static String getIMEI() {
		String id = Settings.Secure.getString(UtilData.ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			SharedPreferences sp = UtilData.ctx.getSharedPreferences("sytevio_device", Context.MODE_PRIVATE);
			id = sp.getString("id", null);
			// The UUID is created only when none is stored yet; apply writes it in the background,
			// and the stored value is lost when app data is cleared.
			if (id == null) {
				id = UUID.randomUUID().toString();
				sp.edit().putString("id", id).apply();
			}
		}
		return id;
	}

	public static int getDeviceWidth() {
		// System resources need no Context; the values describe the default display.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static float getDeviceDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
