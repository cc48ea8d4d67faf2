/*
 * Immutable menu entry pairing an action id with its title and icon.
 */
package com.sytevio.utils.dialog.quickaction;

import android.graphics.drawable.Drawable;

/**
 * 操作菜单的一项
 */
public class ActionItem {

	private int actionId;
	private String title;
	private Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
