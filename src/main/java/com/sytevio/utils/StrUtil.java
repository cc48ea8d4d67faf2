/*
 * Static string helpers for blank checks, formatting, encoding and the clipboard; copyText relies
 * on UtilData.ctx being set.
 */
package com.sytevio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.widget.EditText;

import com.sytevio.data.UtilData;
import com.sytevio.utils.datastorage.file.FileUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class StrUtil {

	public static boolean isEmptyOrNull(String str) {
		// Trims first, so a string of only spaces counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean notEmptyOrNull(String str) {
		return !isEmptyOrNull(str);
	}

	public static boolean listNotNull(Collection<?> list) {
		return list != null && !list.isEmpty();
	}

	public static boolean listIsNull(Collection<?> list) {
		return !listNotNull(list);
	}

	/** 光标移到文本末尾 */
	public static void etSelectionLast(EditText... ets) {
		for (EditText et : ets) {
			et.setSelection(et.getText().length());
		}
	}

	/** kb 为以 KB 计的大小 */
	public static String formatFileSize(String kb) {
		// Input is a decimal KB count as text, e.g. "1.5" becomes 1536 bytes before formatting;
		// non-numeric text throws NumberFormatException.
		return FileUtil.formetFileSize((long) (Double.parseDouble(kb) * 1024));
	}

	/** 文件扩展名，不含点；没有扩展名时为空串 */
	public static String getFileNameExtensionByPath(String path) {
		int dot = path.lastIndexOf('.');
		// Takes everything after the last dot, e.g. "a.tar.gz" yields "gz".
		return dot < 0 ? "" : path.substring(dot + 1);
	}

	public static String getPhotoFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	public static boolean isMobile(String str) {
		// Accepts exactly eleven digits with a leading 1 and nothing else around them.
		return RegexUtil.matchString(str, "^1\\d{10}$");
	}

	/** 分享链接参数编码 */
	public static String shareEncode(String str) {
		// URL_SAFE swaps + and / for - and _, and NO_WRAP leaves out line breaks; padding is kept.
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
	}

	public static void copyText(String text) {
		ClipboardManager cm = (ClipboardManager) UtilData.ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
