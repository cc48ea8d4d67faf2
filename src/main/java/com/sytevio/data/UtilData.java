/*
 * Serializable base type; its static ctx must be set before DeviceUtil, L or StrUtil touch it.
 */
package com.sytevio.data;

import android.content.Context;

import java.io.Serializable;

/**
 * 库内数据的基类；ctx 为库内工具类共用的应用上下文，应用启动时设置
 */
public class UtilData implements Serializable {

	private static final long serialVersionUID = 1L;

	public static Context ctx;

}
