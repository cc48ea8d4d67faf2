/*
 * Single-line TextView whose text scrolls as an endless marquee; isFocused always reports true
 * because a marquee only runs on focused or selected views.
 */
package com.sytevio.utils.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** 始终处于焦点状态、文字跑马灯滚动的 TextView */
public class FocusTextView extends TextView {

	public FocusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
