/*
 * Base receiver that reads the serialized PushData from the "pushdata" extra and passes it to the
 * subclass's receivePushNotification; a null intent is passed on as null data.
 */
package cn.dorbetec.cadshow.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dorbetec.cadshow.data.push.PushData;

public abstract class PushNotificationReceiver extends BroadcastReceiver {
	public abstract void receivePushNotification(PushData pushData);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent==null){
			receivePushNotification(null);
			return;
		}
		// A missing extra also reaches the subclass as null.
		PushData datas = (PushData) intent.getSerializableExtra("pushdata");
		receivePushNotification(datas);
	}
}
