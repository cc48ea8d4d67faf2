// Stand-in for the Getui push SDK's PushManager (not served, not rebuilt): there is no push service to stop.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void stopService(Context context) {
	}
}
