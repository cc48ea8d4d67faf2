/*
 * Copies each column of the cursor's current row into a name-to-string map, so the values stay
 * readable after the cursor moves on; the getters parse them when asked.
 */
package com.sytevio.utils.datastorage.db.sqlite;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询结果的一行：列名 → 值
 */
public class DbModel {

	private Map<String, String> values = new HashMap<String, String>();

	public DbModel(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	public int getInt(String column) {
		// Throws NumberFormatException when the column is absent, null or not an integer.
		return Integer.parseInt(values.get(column));
	}

	/** 值为 null 时返回 null */
	public Long getLong(String column) {
		String value = values.get(column);
		return value == null ? null : Long.valueOf(value);
	}
}
