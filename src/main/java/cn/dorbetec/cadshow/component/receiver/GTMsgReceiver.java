/*
 * Broadcast receiver whose onReceive runs messageReceive inside a catch-all, so no handling error
 * leaves the receiver; messageReceive reads the extras and only logs an error-level message.
 * pushGeTui reports a client id from a bundle to the server for the logged-in user, building the
 * same REPORT_GETUI_CLIENTID request as GeTuiMsgReceiver.
 */
package cn.dorbetec.cadshow.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

public class GTMsgReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception from messageReceive is printed here and goes no further.
		try {
			messageReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void messageReceive(Context mContext, Intent intent) {
		intent.getExtras();
		L.e("执行了过时的个推方法");
	}

	private void pushGeTui(Context mContext, Bundle bundle) {
		L.e("第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，以便日后通过用户帐号查找CID进行消息推送");
		// Bundle.getString gives null when "clientid" is absent, and cid is then put as mFlag
		// unchanged.
		String cid = bundle.getString("clientid");
		if (L.D)
			L.d("clientid: " + cid);

		final LoginUserData loginUser = CADApplication.getInstance().getLoginUser();

		// The report is sent only when a user is logged in and that user's mid is non-empty.
		if (null != loginUser && StrUtil.notEmptyOrNull(loginUser.getMid())) {
			ServiceParams params = new ServiceParams(EnumData.RequestType.REPORT_GETUI_CLIENTID.order());
			params.put("mFlag", cid);
			params.put("pushType", String.valueOf(PushConfig.pushType));
			// onResult only logs in debug mode and onError ignores the status code, so the result
			// is not checked and a failed report is not retried.
			UserService.getDataFromServer(params, new ServiceRequester(mContext) {

				@Override
				public void onResult(ResultEx result) {
					if (L.D) {
						L.d("clientid reset success! ");
					}
				}

				@Override
				public void onError(Integer statusCode) {
				}
			});
		}
	}

}
