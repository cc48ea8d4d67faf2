/*
 * Process-wide key-value store on the "wpf_common" SharedPreferences file, where every value is
 * kept as a string. Strings are stored as they are and anything else as fastjson text, which is
 * parsed back to the requested class on read.
 */
package cn.dorbetec.cadshow.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dorbetec.cadshow.UtilApplication;

import com.alibaba.fastjson.JSON;

/**
 * 通用设置存储：SharedPreferences，字符串原样保存，其余对象存为 JSON
 */
public class WPfCommon {

	private static WPfCommon instance;

	/**
	 * Builds the single instance lazily; synchronized so that concurrent first calls share one
	 * instance.
	 */
	public static synchronized WPfCommon getInstance() {
		if (instance == null) {
			instance = new WPfCommon();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return UtilApplication.ctx.getSharedPreferences("wpf_common", Context.MODE_PRIVATE);
	}

	// 数值没有保存时为 0，同 SharedPreferences
	public <T> T get(String key, Class<T> cls) {
		// For number classes the default is "0" parsed to cls, so Integer gives 0 and Long gives
		// 0L; any other class defaults to null.
		return get(key, cls, Number.class.isAssignableFrom(cls) ? JSON.parseObject("0", cls) : null);
	}

	public <T> T get(String key, Class<T> cls, T defValue) {
		String value = sp().getString(key, null);
		if (value == null) {
			return defValue;
		}
		// A stored 5 is the text "5" and reads back as Integer 5; String values skip parsing.
		return cls == String.class ? cls.cast(value) : JSON.parseObject(value, cls);
	}

	public void put(String key, Object value) {
		put(key, value, false);
	}

	// bCommit 为 true 时同步写入
	public void put(String key, Object value, boolean bCommit) {
		SharedPreferences.Editor editor = sp().edit().putString(key,
				value instanceof String ? (String) value : JSON.toJSONString(value));
		if (bCommit) {
			editor.commit();
		} else {
			// apply queues the write in the background and returns at once.
			editor.apply();
		}
	}

	public void remove(String key) {
		sp().edit().remove(key).apply();
	}
}
