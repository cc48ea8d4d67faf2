// Stand-in for the Getui push SDK's GTIntentService (not served, not rebuilt): the app's receiver service. A run or test
// delivers to it by starting the service with the extra "clientid" (a client id) or "payload" (a pass-through message).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveClientId(Context context, String clientid);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

	/**
	 * Unlike Getui, this never calls the pid, online-state or command-result callbacks.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.hasExtra("clientid")) {
			onReceiveClientId(this, intent.getStringExtra("clientid"));
		}
		if (intent.hasExtra("payload")) {
			onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("payload")));
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
