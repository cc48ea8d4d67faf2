// Stand-in for the Umeng share SDK's UMShareAPI (not served; third-party sign-in is not rebuilt): getting a platform's
// profile answers onError, unless a test's own call has set that platform's profile with setProfile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
	private static final int ACTION_GET_PROFILE = 2;
	private static final UMShareAPI instance = new UMShareAPI();
	private static final HashMap<SHARE_MEDIA, Map<String, String>> profiles = new HashMap<SHARE_MEDIA, Map<String, String>>();

	public static UMShareAPI get(Context context) {
		return instance;
	}

	// 仅供测试：给出某平台登录后的用户资料
	public static void setProfile(SHARE_MEDIA platform, Map<String, String> profile) {
		profiles.put(platform, profile);
	}

	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Map<String, String> profile = profiles.get(platform);
				if (profile == null) {
					listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("sign-in service not available"));
				} else {
					listener.onComplete(platform, ACTION_GET_PROFILE, profile);
				}
			}
		});
	}

	/**
	 * Empty here, whereas Umeng's onActivityResult passes the result on to finish a pending
	 * sign-in.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
