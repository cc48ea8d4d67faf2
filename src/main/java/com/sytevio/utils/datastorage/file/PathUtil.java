/*
 * Returns named subfolders of the app's external files directory, creating any that are missing;
 * both getters share one helper.
 */
package com.sytevio.utils.datastorage.file;

import com.sytevio.data.UtilData;

import java.io.File;

/**
 * 应用目录：都在应用的外部文件目录下
 */
public class PathUtil {

	/** 文件目录（下载、自带图纸） */
	public static String getFilePath() {
		return dir("file");
	}

	/** 图片缓存目录 */
	public static String getCachePath() {
		return dir("cache");
	}

	private static String dir(String name) {
		File dir = new File(UtilData.ctx.getExternalFilesDir(null), name);
		// mkdirs leaves an existing folder as it is, so repeated calls are harmless.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
