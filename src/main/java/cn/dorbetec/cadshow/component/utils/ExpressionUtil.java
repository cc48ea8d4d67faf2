/*
 * Wraps text in a SpannableString and has Linkify turn web addresses, email addresses and phone
 * numbers into clickable spans. Text that StrUtil.isEmptyOrNull accepts becomes an empty
 * spannable.
 */
package cn.dorbetec.cadshow.component.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

import com.sytevio.utils.StrUtil;

/**
 * 文本转为可显示的 SpannableString（网址、电话可点击）
 */
public class ExpressionUtil {

	public static SpannableString getExpressionString(Context ctx, String str) {
		return getExpressionString(ctx, str, true, true);
	}

	/**
	 * @param bUrl   是否识别网址
	 * @param bPhone 是否识别电话号码
	 */
	public static SpannableString getExpressionString(Context ctx, String str, boolean bUrl, boolean bPhone) {
		SpannableString spannable = new SpannableString(StrUtil.isEmptyOrNull(str) ? "" : str);
		// With both flags true the mask is WEB_URLS|EMAIL_ADDRESSES|PHONE_NUMBERS; with both false
		// it is 0 and Linkify is not called.
		int mask = (bUrl ? Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES : 0) | (bPhone ? Linkify.PHONE_NUMBERS : 0);
		if (mask != 0)
			Linkify.addLinks(spannable, mask);
		return spannable;
	}
}
