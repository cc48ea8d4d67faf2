/*
 * Deletes files and whole directory trees depth-first, and renames files through java.io.File.
 */
package com.sytevio.utils.datastorage.file;

import java.io.File;

public class NativeFileUtil {

	/** 删除文件；是文件夹时连同其内容一起删除 */
	public static void delFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delFile(child);
			}
		}
		// Children are deleted first because File.delete fails on a directory that is not empty.
		file.delete();
	}

	public static void delFolder(File folder) {
		delFile(folder);
	}

	public static boolean renameFile(String oldPath, String newPath) {
		return new File(oldPath).renameTo(new File(newPath));
	}
}
