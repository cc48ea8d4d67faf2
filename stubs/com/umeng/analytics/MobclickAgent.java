// Stand-in for the Umeng analytics SDK's MobclickAgent (not served, not rebuilt): nothing is collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void startWithConfigure(UMAnalyticsConfig config) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static class UMAnalyticsConfig {
		public UMAnalyticsConfig(Context context, String appKey, String channelId) {
		}
	}
}
