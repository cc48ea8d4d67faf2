/*
 * Plain holder for the Context and database name used to open a database; neither setter checks
 * its value.
 */
package com.sytevio.utils.datastorage.db;

import android.content.Context;

/** 打开数据库的配置 */
public class DaoConfig {

	private Context context;
	private String dbName;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
}
