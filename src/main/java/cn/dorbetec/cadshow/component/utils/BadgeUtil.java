package cn.dorbetec.cadshow.component.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BadgeUtil {

	/**
	 * 桌面图标角标清零（通用角标广播）
	 */
	public static void resetBadgeCount(Context ctx) {
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		ComponentName cn = launch == null ? null : launch.getComponent();
		if (cn == null)
			return;
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", 0);
		intent.putExtra("badge_count_package_name", cn.getPackageName());
		intent.putExtra("badge_count_class_name", cn.getClassName());
		ctx.sendBroadcast(intent);
	}
}
