/*
 * Handles Xiaomi push callbacks. A pass-through message and an arrived notification both call
 * XUtil.getMsgUnArrived(null) when PushConfig.xiaomi is set, without using the message body. The
 * click, command and register callbacks do nothing.
 */
package cn.dorbetec.cadshow.component.receiver;

import android.content.Context;

import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.data.global.PushConfig;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMsgReceiver extends PushMessageReceiver {
	@Override
	public void onReceivePassThroughMessage(Context mContext, MiPushMessage message) {
		// The message is logged only in debug mode and only when its toString text is non-empty.
		if(L.D && StrUtil.notEmptyOrNull(message.toString())) L.i("XIAOMI_PUSH=>"+message.toString());
		if(PushConfig.xiaomi) {
			XUtil.getMsgUnArrived(null);
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	@Override
	public void onNotificationMessageArrived(Context mContext,
			MiPushMessage message) {
		if(L.D && StrUtil.notEmptyOrNull(message.toString())) L.i("onNotificationMessageArrived=>"+message.toString());
		if(PushConfig.xiaomi) {
			XUtil.getMsgUnArrived(null);
		}
		// The arrived notification is cleared through MiPushClient.clearNotification whatever the
		// xiaomi flag is.
		MiPushClient.clearNotification(mContext);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
	}
}
