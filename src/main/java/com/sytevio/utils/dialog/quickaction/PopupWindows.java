/*
 * Base for popups, keeping the Context they are built in.
 */
package com.sytevio.utils.dialog.quickaction;

import android.content.Context;

/**
 * 弹出窗口的基类，持有所在的 Context
 */
public class PopupWindows {

	protected Context mContext;

	public PopupWindows(Context context) {
		mContext = context;
	}
}
