/*
 * Receives callbacks from the Getui push SDK's GTIntentService. Only two callbacks act, both gated
 * on PushConfig.igetui_safe: a new client id is reported to the server for the logged-in user
 * through pushGeTui, and a transmit message triggers XUtil.getMsgUnArrived without its payload
 * being read here. The service-pid, online-state and command-result callbacks only log what they
 * receive.
 */
package cn.dorbetec.cadshow.component.receiver;

import android.content.Context;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

public class GeTuiMsgReceiver extends GTIntentService {
	@Override
	public void onReceiveServicePid(Context context, int pid) {
		L.e("onReceiveServicePid -> " + pid);
	}


	@Override
	public void onReceiveClientId(Context mContext, String clientid) {
		// With igetui_safe off, the client id is neither logged nor reported.
		if (PushConfig.igetui_safe) {
			L.e("onReceiveClientId -> clientid = " + clientid);
			pushGeTui(mContext, clientid);
		}
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage message) {
		if (PushConfig.igetui_safe) {
			// The GTTransmitMessage content is not used; null is passed to XUtil.getMsgUnArrived.
			XUtil.getMsgUnArrived(null);
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		L.e("onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		L.e("onReceiveCommandResult -> " + cmdMessage);

	}

	private void pushGeTui(Context mContext, String clientid) {
		if (L.D)
			L.d("clientid: " + clientid);

		final LoginUserData loginUser = CADApplication.getInstance().getLoginUser();

		// Reporting is skipped when nobody is logged in or the logged-in user has no mid.
		if (null != loginUser && StrUtil.notEmptyOrNull(loginUser.getMid())) {
			// The request carries the client id as mFlag and PushConfig.pushType converted to text
			// as pushType.
			ServiceParams params = new ServiceParams(EnumData.RequestType.REPORT_GETUI_CLIENTID.order());
			params.put("mFlag", clientid);
			params.put("pushType", String.valueOf(PushConfig.pushType));
			// Success is only logged in debug mode and onError ignores the status code, so a
			// failed report is not retried.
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
