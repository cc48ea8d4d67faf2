package cn.dorbetec.cadshow;

import android.content.Context;

import com.spinytech.macore.MaApplication;
import com.sytevio.data.UtilData;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.utils.datastorage.db.DbUtil;

/**
 * 应用基类：全局 context、数据库工具、图片工具
 */
public abstract class UtilApplication extends MaApplication {

	public static Context ctx;
	private DbUtil dbUtil;
	private BitmapUtil bitmapUtil;

	@Override
	public void onCreate() {
		ctx = this;
		UtilData.ctx = this;
		super.onCreate();
	}

	public DbUtil getDbUtil() {
		return dbUtil;
	}

	public void setDbUtil(DbUtil dbUtil) {
		this.dbUtil = dbUtil;
	}

	public BitmapUtil getBitmapUtil() {
		return bitmapUtil;
	}

	public void setBitmapUtil(BitmapUtil bitmapUtil) {
		this.bitmapUtil = bitmapUtil;
	}
}
