// Stand-in for the Xiaomi push SDK's PushMessageReceiver (not served, not rebuilt): a run or test delivers a
// pass-through message by broadcasting to the app's receiver with the extra "message" (its content).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra("message")));
	}

	public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

	public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

	public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

	public abstract void onCommandResult(Context context, MiPushCommandMessage message);

	public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
