/*
 * Reports whether ConnectivityManager has an active network that is connected. A missing service
 * or no active network gives false.
 */
package cn.dorbetec.cadshow.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 检测当前是否有可用的网络连接
	 */
	public static boolean detect(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
