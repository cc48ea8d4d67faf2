/*
 * Plain holder for a server reply. The ret code and message are strings, and the object and list
 * parts stay raw JSON strings that callers parse themselves, for example
 * JSON.parseObject(getObject()). UserService fills these fields through the setters on its
 * ResultEx.
 */
package cn.dorbetec.cadshow.component.utils.request;

import cn.dorbetec.cadshow.data.BaseData;

/**
 * 服务器回执 {"ret":"0","message":"…","object":{…},"list":[…]}，
 * object、list 保存为 JSON 串，toString() 为整个回执的 JSON
 */
public class Result extends BaseData {

	private static final long serialVersionUID = 1L;

	private String ret;
	private String message;
	private String object;
	private String list;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
