/*
 * Turns a caught throwable's stack trace into one string for L.e.
 */
package com.sytevio.utils.exception;

import android.util.Log;

import com.sytevio.utils.L;

/**
 * 已捕获异常的统一处理：记日志
 */
public class CheckedExceptionHandler {

	public static void handleException(Throwable e) {
		L.e(Log.getStackTraceString(e));
	}
}
