package cn.dorbetec.cadshow.component.db;

import android.database.sqlite.SQLiteDatabase;

import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.utils.datastorage.db.DbUtil;

/**
 * 应用的数据库：按 DaoConfig 打开（SqliteDbHelper 负责版本升级）
 */
public class SytevioDbUtil extends DbUtil {

	// 数据库版本，变化时重建表
	private static final int DB_VERSION = 36;

	private SytevioDbUtil(SQLiteDatabase db) {
		super(db);
	}

	public static SytevioDbUtil create(DaoConfig config) {
		SqliteDbHelper helper = new SqliteDbHelper(config.getContext(), config.getDbName(), DB_VERSION, null);
		return new SytevioDbUtil(helper.getWritableDatabase());
	}

	public static int getDbVersion() {
		return DB_VERSION;
	}
}
