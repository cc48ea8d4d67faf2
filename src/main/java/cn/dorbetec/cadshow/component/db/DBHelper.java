/*
 * Sets up and wipes the app's local database through the DbUtil kept on the application singleton.
 * createAllTable must run first: it opens the "pmshowdb" database, registers the helper with the
 * application and creates thirteen entity tables; the two clear methods do nothing until a helper
 * is registered. clearAllTable empties those thirteen tables, while clearCoTable empties some and
 * removes rows for one gCoId from others. Any exception goes to CheckedExceptionHandler, and the
 * steps after the failing one are skipped.
 */
package cn.dorbetec.cadshow.component.db;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.DocData;
import cn.dorbetec.cadshow.data.UpAttachData;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.WaitUpFileData;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;
import cn.dorbetec.cadshow.modules.me.data.UserInfoData;
import cn.dorbetec.cadshow.modules.record.data.DraftData;
import cn.dorbetec.cadshow.modules.record.data.RecordData;
import cn.dorbetec.cadshow.modules.record.data.RecordTypeData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.bitmap.DiscussShowData;
import com.sytevio.utils.bitmap.LoadErrData;
import com.sytevio.utils.data.LocalNetPath;
import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;

public class DBHelper {

	public static void createAllTable() {
		try {
			L.i(" 创建所有表");
			DaoConfig daoConfig = new DaoConfig();
			daoConfig.setContext(CADApplication.ctx);
			daoConfig.setDbName("pmshowdb");
			SytevioDbUtil dbUtil = SytevioDbUtil.create(daoConfig);

			// Registered before any table is created, so getDbUtil returns the helper even if a
			// later CreatTable call throws.
			CADApplication.getInstance().setDbUtil(dbUtil);

			dbUtil.CreatTable(LocalNetPath.class);
			dbUtil.CreatTable(LoadErrData.class);
			dbUtil.CreatTable(ShowData.class);
			dbUtil.CreatTable(RecordData.class);
			dbUtil.CreatTable(DraftData.class);
			dbUtil.CreatTable(DocData.class);
			dbUtil.CreatTable(UserInfoData.class);
			dbUtil.CreatTable(RecordTypeData.class);
			dbUtil.CreatTable(WaitSendData.class);
			dbUtil.CreatTable(WaitUpFileData.class);
			dbUtil.CreatTable(UpAttachData.class);

			dbUtil.CreatTable(AttachmentData.class);
			dbUtil.CreatTable(DiscussShowData.class);

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	public static void clearAllTable() {
		try {

			// Null when createAllTable has not run or failed before registering the helper; then
			// nothing is cleared.
			if (CADApplication.getInstance().getDbUtil() != null) {
				DbUtil dbUtil = CADApplication.getInstance().getDbUtil();
				dbUtil.clear(LocalNetPath.class);
				dbUtil.clear(LoadErrData.class);
				dbUtil.clear(ShowData.class);
				dbUtil.clear(RecordData.class);
				dbUtil.clear(DraftData.class);
				dbUtil.clear(DocData.class);
				dbUtil.clear(UserInfoData.class);
				dbUtil.clear(RecordTypeData.class);
				dbUtil.clear(WaitSendData.class);
				dbUtil.clear(WaitUpFileData.class);
				dbUtil.clear(UpAttachData.class);

				dbUtil.clear(AttachmentData.class);
				dbUtil.clear(DiscussShowData.class);
			}

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	public static void clearCoTable(String coId) {
		// A null or empty coId returns at once, so no table is touched.
		if (StrUtil.isEmptyOrNull(coId))
			return;

		try {

			if (CADApplication.getInstance().getDbUtil() != null) {
				DbUtil dbUtil = CADApplication.getInstance().getDbUtil();
				// 转义单引号，避免拼接进 SQL 条件时被注入
				String safeCoId = coId.replace("'", "''");

				// LoadErrData, ShowData, RecordData, DiscussShowData, RecordTypeData and
				// LocalNetPath are emptied whole; DraftData, DocData and UserInfoData are not
				// touched.
				dbUtil.clear(LoadErrData.class);
				dbUtil.clear(ShowData.class);
				dbUtil.clear(RecordData.class);
				// These four tables lose only rows whose gCoId equals the given id; with the quote
				// doubling, an id of a'b gives the condition gCoId='a''b'.
				dbUtil.deleteByWhere(WaitSendData.class, "gCoId='" + safeCoId + "'");
				dbUtil.deleteByWhere(WaitUpFileData.class, "gCoId='" + safeCoId + "'");
				dbUtil.deleteByWhere(UpAttachData.class, "gCoId='" + safeCoId + "'");

				dbUtil.deleteByWhere(AttachmentData.class, "gCoId='" + safeCoId + "'");
				dbUtil.clear(DiscussShowData.class);
				dbUtil.clear(RecordTypeData.class);
				dbUtil.clear(LocalNetPath.class);

			}

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

}
