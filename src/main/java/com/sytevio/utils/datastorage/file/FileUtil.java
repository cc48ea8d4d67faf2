/*
 * Turns byte counts into readable size strings and adds up file or directory sizes recursively.
 */
package com.sytevio.utils.datastorage.file;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

	/** 字节数转为 B/KB/MB/GB 显示 */
	public static String formetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Below 1024 the byte count prints as a whole number; above it, two decimals are used, so
		// 1536 gives 1.50KB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1048576d) + "MB";
		}
		return df.format(size / 1073741824d) + "GB";
	}

	/**
	 * 文件或文件夹大小
	 * 
	 * @param sizeType 1:B 2:KB 3:MB 4:GB，保留两位小数
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		File file = new File(filePath);
		double size = file.length();
		if (file.isDirectory()) {
			size = 0;
			for (File f : file.listFiles()) {
				size += getFileOrFilesSize(f.getPath(), 1);
			}
		}
		// Divides by 1024 to the power sizeType-1 and rounds to two places, so 3072 bytes with
		// sizeType 2 gives 3.0.
		return Math.round(size / Math.pow(1024, sizeType - 1) * 100) / 100d;
	}
}
