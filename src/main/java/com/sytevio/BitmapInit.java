/*
 * Lazy singleton holding image addresses that failed to load; getErrList exposes the live list,
 * which BitmapUtil adds to and removes from.
 */
package com.sytevio;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载的全局状态：加载失败过的地址
 */
public class BitmapInit {

	private static BitmapInit instance;
	private List<String> errList = new ArrayList<String>();

	public static BitmapInit getInstance() {
		if (instance == null) {
			instance = new BitmapInit();
		}
		return instance;
	}

	public List<String> getErrList() {
		return errList;
	}
}
