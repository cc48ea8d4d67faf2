/*
 * Callback given the database and its old and new version numbers.
 */
package com.sytevio.utils.datastorage.db;

import android.database.sqlite.SQLiteDatabase;

/** 数据库版本升级的回调 */
public interface DbUpdateListener {

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
