/*
 * Turns raw push payloads into PushData broadcasts. onReceive wraps messageReceive, which acts
 * only on PushConfig.ACTION_GET_MSG_DATA intents while a user is logged in, and then calls
 * GetMessage. GetMessage splits the payload, drops repeats by message id using the local database,
 * keeps only messages for the current user's mid, may report arrival, and rebroadcasts a PushData
 * under the "pushdata" extra that PushNotificationReceiver reads. unreadMsgCount separately sums
 * counts from the bottom_msg table for one gCoId.
 */
package cn.dorbetec.cadshow.component.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.BaseData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.MsgWarnData;
import cn.dorbetec.cadshow.data.PushUniqueData;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.data.push.PushData;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.exception.CheckedExceptionHandler;

public class MsgReceiver extends BroadcastReceiver {
	private String gmsgId;
	private NotificationManager nm;
	/**
	 * Static, so the latest warn segment is shared by every instance.
	 */
	private static String warn = null;
	private String msgCoId;
	private boolean bLocal = false;
	private boolean bReport = true;
	private boolean debug_msg = true;

	public void GetMessage(Context mContext, Bundle pushbundle) {
		String headStr = null;
		String msgStr = null;
		if (nm == null) {
			nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		byte[] payloadMsg = pushbundle.getByteArray("payload");
		bLocal = pushbundle.getBoolean("bLocal", false);
		bReport = pushbundle.getBoolean("bReport", true);
		// bLocal is reset to false after being read, so only bReport decides whether arrival is
		// reported.
		bLocal = false;
		// A missing "payload" extra makes this throw outside the try; onReceive's catch then stops
		// it.
		String msg = new String(payloadMsg);
		if(debug_msg) L.i("push-msg=>"+bReport + " - "+bLocal+" - " + msg);
		try {
			if (msg != null && !"".equals(msg)) {
				// The payload splits on "||" into head, message and an optional warn segment; for
				// example "1|m42|g7||hello||w" gives headStr "1|m42|g7", msgStr "hello" and warn
				// "w".
				String[] strSplit = msg.split("\\|\\|");
				if (strSplit.length > 0) {
					headStr = strSplit[0];
					msgStr = strSplit.length > 1 ? strSplit[1] : null;
					warn = strSplit.length > 2 ? strSplit[2] : null;
				}
				if (StrUtil.notEmptyOrNull(msgStr) && StrUtil.notEmptyOrNull(headStr)) {

					// The head splits on a single "|" into type, mid and message id; with fewer
					// than three parts an index exception is caught below and nothing is
					// broadcast.
					String msgType = headStr.split("\\|")[0];
					String mid = headStr.split("\\|")[1];
					gmsgId = headStr.split("\\|")[2];

					// skip pushes that were already handled
					DbUtil dbUtil = CADApplication.getInstance().getDbUtil();
					// A stored id means the push was already handled. Otherwise the id is saved
					// before the user check, so even a push for another user is marked as seen.
					// With no database there is no dedup.
					if (dbUtil != null) {
						PushUniqueData tmp = dbUtil.findById(gmsgId, PushUniqueData.class);
						if (tmp != null)
							return;
						else
							dbUtil.save(new PushUniqueData(gmsgId));
					}

					MsgWarnData warnData = BaseData.fromString(MsgWarnData.class, warn);
					final LoginUserData user = CADApplication.getInstance().getLoginUser();
					// The mid comparison ignores case, so "M42" matches a user whose mid is "m42".
					if (user == null || StrUtil.isEmptyOrNull(user.getMid()) || !user.getMid().equalsIgnoreCase(mid))
						return;
					// bReport defaults to true, so arrival is reported unless the bundle sets it
					// false.
					if (!bLocal && bReport) {
						reporteMsgArrived(gmsgId);
					}
					msgCoId = warnData == null ? null : warnData.getCoId();
					
					Intent newIntent = new Intent();
					newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
					PushData data = new PushData();
					// A non-numeric type throws NumberFormatException, which the catch below
					// handles, and then no broadcast is sent.
					data.setMsgType(Integer.parseInt(msgType));
					data.setMid(mid);
					data.setMessage(msgStr);
					newIntent.putExtra("pushdata", data);
					mContext.sendBroadcast(newIntent);
				}
			}
		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	private void getLogoutMessage(Context context, String message) {
	}

	/**
	 * Called without a callback and with false as its first argument; sendNo is the message id and
	 * bData is fixed at "2".
	 */
	private void reporteMsgArrived(String send_no) {
		ServiceParams params = new ServiceParams(EnumData.RequestType.REPORTE_MSG_ARRIVED.order());
		params.put("sendNo", send_no);
		params.put("bData", "2");
		UserService.getDataFromServer(false, params, null);

	}

	
	public Integer unreadMsgCount(String coId) {
		Integer total = 0;
		SytevioDbUtil sytevioDb = CADApplication.getInstance().getDbUtil();
		if (null != sytevioDb) {
			// Quotes are doubled so the id can sit inside an SQL string literal; a null coId
			// becomes the text null, so the query matches gCoId = 'null'.
			String safeCoId = coId == null ? null : coId.replace("'", "''");
			// ifnull makes the sum 0 instead of NULL when no rows match.
			DbModel dbModel = sytevioDb.findDbModelBySQL("SELECT ifnull(sum(count),0)  as count FROM bottom_msg WHERE gCoId  = '" + safeCoId + "'");
			if(dbModel!=null){
				try {
					total = dbModel.getInt("count");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}
		}
		// Stays 0 when there is no database, no row, or the count read fails.
		return total;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			messageReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void messageReceive(Context mContext, Intent intent) {
		Bundle pushbundle = intent.getExtras();
		// A null action makes equals throw, and onReceive catches that.
		if (intent.getAction().equals(PushConfig.ACTION_GET_MSG_DATA)) {
			final LoginUserData loginInfo = CADApplication.getInstance().getLoginUser();
			if (loginInfo != null) {
				GetMessage(mContext, pushbundle);
			}

		}
	}
}
