/*
 * JSON base for the data classes: two static helpers parse a single object or a list of a given
 * class with fastjson, and toString writes the instance back out as JSON.
 */
package cn.dorbetec.cadshow.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class BaseData implements Serializable {

	private static final long serialVersionUID = 1L;

	public static <T> T fromString(Class<T> cls, String json) {
		return JSON.parseObject(json, cls);
	}

	/**
	 * Returns one element for each item of the JSON array, each converted to cls.
	 */
	public static <T> List<T> fromList(Class<T> cls, String json) {
		return JSON.parseArray(json, cls);
	}

	// 以 JSON 形式输出，存库、传参都用它
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
