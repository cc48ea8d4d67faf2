/*
 * Event carrying an int type and a UtilData payload; type stays writable, the payload does not.
 */
package com.sytevio.utils;

import com.sytevio.data.UtilData;

/**
 * 带数据对象的刷新事件（EventBus）
 */
public class RefreshObjEvent {

	public int type;
	private UtilData obj;

	public RefreshObjEvent(int type, UtilData obj) {
		this.type = type;
		this.obj = obj;
	}

	public UtilData getObj() {
		return obj;
	}
}
