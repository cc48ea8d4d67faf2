/*
 * Extends PushData with the extra fields of a message the server reports as not yet delivered, so
 * one object holds both the common type, id and text and these details. Every field here is a
 * String with a plain getter and setter and no checks. Any numeric meaning of send_no, warn_type
 * or voiceType must be parsed by the caller.
 */
package cn.dorbetec.cadshow.data.push;

/**
 * 服务器返回的未到达消息
 */
public class PushDataEx extends PushData {

	private static final long serialVersionUID = 1L;

	private String btype;
	private String send_no;
	/**
	 * This is separate from the inherited message field, and both can hold values on the same
	 * object.
	 */
	private String content;
	private String warn_content;
	private String warn_type;
	private String voiceType;
	private String coId;

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getSend_no() {
		return send_no;
	}

	public void setSend_no(String send_no) {
		this.send_no = send_no;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWarn_content() {
		return warn_content;
	}

	public void setWarn_content(String warn_content) {
		this.warn_content = warn_content;
	}

	public String getWarn_type() {
		return warn_type;
	}

	public void setWarn_type(String warn_type) {
		this.warn_type = warn_type;
	}

	public String getVoiceType() {
		return voiceType;
	}

	public void setVoiceType(String voiceType) {
		this.voiceType = voiceType;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}
}
