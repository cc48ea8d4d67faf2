/*
 * Carries a push or local notification as a message type, a member id and its text. All three are
 * nullable and set through setters. PushDataEx extends it with fields the server returns.
 */
package cn.dorbetec.cadshow.data.push;

import cn.dorbetec.cadshow.data.BaseData;

/**
 * 推送/本地通知数据
 */
public class PushData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Integer msgType;
	private String mid;
	private String message;

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
