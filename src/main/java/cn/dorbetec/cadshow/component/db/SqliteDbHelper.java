/*
 * Opens a SQLite database and handles version upgrades. The constructor asks for a writable
 * connection at once, so SQLiteOpenHelper runs onCreate or onUpgrade during construction, and then
 * turns on write-ahead logging. onCreate creates nothing. On upgrade, a supplied DbUpdateListener
 * takes over entirely; without one, the code walks every table name in sqlite_master and, by the
 * old version, drops local_net_path or doc_data or adds columns to record_data.
 */
package cn.dorbetec.cadshow.component.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytevio.utils.L;
import com.sytevio.utils.datastorage.db.DbUpdateListener;

/**
 * 封装一次
 * 
 * 
 */
class SqliteDbHelper extends SQLiteOpenHelper {

	/**
	 * Optional; when set it replaces the built-in upgrade steps in onUpgrade.
	 */
	private DbUpdateListener mDbUpdateListener;

	public SqliteDbHelper(Context context, String name, int version, DbUpdateListener dbUpdateListener) {
		super(context, name, null, version);
		mDbUpdateListener = dbUpdateListener;
		// Opening here creates or upgrades the file now rather than at first use.
		SQLiteDatabase db = getWritableDatabase();
		db.enableWriteAheadLogging();
	}

	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Runs one statement and swallows a SQLiteException, such as a duplicate column error when the
	 * column already exists, so the following statements still run.
	 */
	private void runSqlNoException(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (SQLiteException exception) {
			exception.printStackTrace();
			// 升级数据库时，数据库中已经有新增的表或字段，就会报错，这里捕获异常 不处理
		}

	}

	// ! 版本更新
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The listener gets the same database and versions, and none of the steps below run.
		if (mDbUpdateListener != null)
			mDbUpdateListener.onUpgrade(db, oldVersion, newVersion);
		else {
			L.e("清空数据啦");

			Cursor cursor = null;

			// 获得该数据库所有表名,进行遍历
			String sql = "SELECT name FROM sqlite_master WHERE type ='table' ";

			// Lists every table; each name is checked against the version thresholds in turn.
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					try {
						// The thresholds are separate checks, not else-if: from old version 30 the
						// loop drops local_net_path and adds the record_data columns but keeps
						// doc_data, while from 15 all three steps apply.
						if (oldVersion < 35) {
							if ("local_net_path".equals(cursor.getString(0))) {
								db.execSQL("DROP TABLE " + cursor.getString(0));
							}
						}
						if (oldVersion < 33) {
							if ("record_data".equals(cursor.getString(0))) {

								String tempTableInfoName1 = "record_data";

								// The added columns have no declared type, which SQLite accepts;
								// each ALTER goes through runSqlNoException so an existing column
								// does not stop the rest.
								String alertNoteTable = "alter table " + tempTableInfoName1
										+ " add noteImgType; ";
								String alertweatherTable = "alter table " + tempTableInfoName1
										+ " add weather; ";
								String alertPosTable = "alter table " + tempTableInfoName1
										+ " add notePosition; ";
								String alertTypeNameTable = "alter table " + tempTableInfoName1
										+ " add noteImgName; ";

								runSqlNoException(db, alertNoteTable);
								runSqlNoException(db, alertweatherTable);
								runSqlNoException(db, alertPosTable);
								runSqlNoException(db, alertTypeNameTable);

							}
						}
						if (oldVersion < 20) {
							if ("doc_data".equals(cursor.getString(0))) {
								db.execSQL("DROP TABLE " + cursor.getString(0));
							}
						}

					} catch (SQLiteException exception) {
						// A failing statement for one table is logged and the loop moves on to the
						// next table name.
						exception.printStackTrace();
						// 升级数据库时，数据库中已经有新增的表或字段，就会报错，这里捕获异常 不处理
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			}

		}
	}

	private void v40Do(SQLiteDatabase db, Cursor cursor) {
		L.e("大于4.0啦-------");
		if ("sqlite_sequence".equals(cursor.getString(0))) {
			return;
		} else if ("talk_list".equals(cursor.getString(0))) {
			return;
		} else if ("discuss_progress".equals(cursor.getString(0))) {
			return;
		} else if ("tb_talk".equals(cursor.getString(0)))
			return;
		else if ("msg_center".equals(cursor.getString(0)))
			return;
		else if ("city_data".equals(cursor.getString(0)))
			return;
		else if ("province_data".equals(cursor.getString(0))) {
			return;
		} else if ("itype_business".equals(cursor.getString(0))) {
			return;
		} else
			db.execSQL("DROP TABLE " + cursor.getString(0));
	}

	private void v39Tov40(SQLiteDatabase db, Cursor cursor) {
		L.e("3.9啦-------");
		if ("msg_center".equals(cursor.getString(0))) {
			String alert = "alter table msg_center add coId; "
					+ "alter table msg_center add business_type; "
					+ "update msg_center set coId = gCoId; "
					+ "UPDATE msg_center SET business_type = (SELECT itype_business.business_type FROM itype_business WHERE itype_business.itype = msg_center.itype)";
			db.execSQL(alert);
		}
		if ("talk_list".equals(cursor.getString(0))) {
			String alert = "alter table talk_list add coId; "
					+ "alter table talk_list add business_type; "
					+ "alter table talk_list add level default 1; "
					+ "update talk_list set coId = gCoId; "
					+ "UPDATE talk_list SET business_type = (SELECT itype_business.business_type FROM itype_business WHERE itype_business.itype = talk_list.type); "
					+ "DELETE FROM talk_list WHERE type in (1,2,3,4); "
					+ "UPDATE talk_list set level = 2 WHERE business_type in (1,2,3)";
			db.execSQL(alert);
		}

		if ("sqlite_sequence".equals(cursor.getString(0))) {
			return;
		} else if ("city_data".equals(cursor.getString(0)))
			return;
		else if ("province_data".equals(cursor.getString(0))) {
			return;
		} else
			db.execSQL("DROP TABLE " + cursor.getString(0));
	}

}
