// Stand-in for the Xiaomi push SDK's MiPushClient (not served, not rebuilt): no push service to register with.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static void unregisterPush(Context context) {
	}

	public static void clearNotification(Context context) {
	}
}
