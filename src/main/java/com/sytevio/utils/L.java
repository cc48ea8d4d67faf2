/*
 * Static logging under one fixed tag for every level, plus a short toast that goes through
 * UtilData.ctx and so needs it set beforehand.
 */
package com.sytevio.utils;

import android.util.Log;
import android.widget.Toast;

import com.sytevio.data.UtilData;

/**
 * 日志与提示
 */
public class L {

	public static final boolean D = true;
	private static final String TAG = "sytevio";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void toastShort(String msg) {
		Toast.makeText(UtilData.ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
