/*
 * App-wide helpers: finishing login by setting up the database and user and then opening the main
 * menu screen, a default avatar id, marking interrupted queued sends as failed, and locating the
 * database file.
 */
package cn.dorbetec.cadshow.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.global.GlobalConstants;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;

public class GlobalUtil {

	/**
	 * 初始化数据库与用户后进入主界面
	 */
	public static void getLoginInfo(Activity activity) {
		// Database and user setup runs before the main screen opens. Finishing the caller
		// afterwards keeps Back from returning to it.
		XUtil.initDbAndUser();
		activity.startActivity(new Intent(activity, BottomMenuActivity.class));
		activity.finish();
	}

	/** 默认头像 */
	public static int getPeopleRes(Context ctx) {
		return R.drawable.default_people;
	}

	/**
	 * 重置发送中的任务状态（进程重启后不会再有真正在发的任务）
	 */
	public static void resetSendingStatus() {
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			// Every WaitSendData row still marked as sending becomes a send error, so the queue
			// holds no rows stuck in progress. Nothing happens when the database helper is not
			// available.
			dbUtil.updateBySql(WaitSendData.class, "sendStatus = " + EnumData.DataStatusEnum.SEND_ERROR.value()
					+ " WHERE sendStatus = " + EnumData.DataStatusEnum.SENDIND.value());
		}
	}

	/** 数据库目录 */
	public static String getDbFile(Context ctx) {
		// The directory that holds the database file; getDbFileName returns the full path of the
		// same file.
		return ctx.getDatabasePath(GlobalConstants.TALK_DB_NAME).getParent();
	}

	/** 城市数据库（weiqiadb2）文件 */
	public static String getDbFileName(Context ctx) {
		return ctx.getDatabasePath(GlobalConstants.TALK_DB_NAME).getAbsolutePath();
	}
}
