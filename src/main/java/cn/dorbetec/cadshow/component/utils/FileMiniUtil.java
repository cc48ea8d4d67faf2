/*
 * Classifies a file name by its extension and maps it to the drawable id for its icon, falling
 * back to a generic file icon.
 */
package cn.dorbetec.cadshow.component.utils;

import cn.dorbetec.cadshow.R;

import java.util.Locale;

/**
 * 文件类型判断与图标
 */
public class FileMiniUtil {

	private static final String[] IMG_EXTS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	private static boolean endWith(String name, String ext) {
		// A null name never matches. The name is lower-cased in the default locale, so "A.DWG"
		// counts as .dwg.
		return name != null && name.toLowerCase(Locale.getDefault()).endsWith(ext);
	}

	public static boolean isDwg(String name) {
		return endWith(name, ".dwg");
	}

	public static boolean isHsf(String name) {
		return endWith(name, ".hsf");
	}

	public static boolean isDb(String name) {
		return endWith(name, ".db");
	}

	private static boolean isImg(String name) {
		for (String ext : IMG_EXTS) {
			if (endWith(name, ext))
				return true;
		}
		return false;
	}

	/**
	 * 按文件名取图标
	 */
	public static int fileRId(String name) {
		// Checks run in a fixed order and the first match wins: dwg first, then hsf and db (which
		// share one icon), then the image extensions.
		if (isDwg(name))
			return R.drawable.f_dwg;
		if (isHsf(name) || isDb(name))
			return R.drawable.f_hsf;
		if (isImg(name))
			return R.drawable.f_img;
		return R.drawable.f_file;
	}
}
