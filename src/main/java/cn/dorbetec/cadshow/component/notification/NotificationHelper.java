/*
 * Supplies the app's notification icon resource and a four-value enum of notification kinds;
 * tipNotify loads that icon as a bitmap and rounds its corners, passing 16 as the corner size.
 */
package cn.dorbetec.cadshow.component.notification;

import android.app.NotificationManager;
import android.content.Context;

import cn.dorbetec.cadshow.R;

import com.sytevio.utils.bitmap.ImageUtil;

public class NotificationHelper {

    public enum PendingIntentEnum {
        TALK, DISCUSS, MAIN, NOTICE
    }

    /**
     * Returns the drawable id that tipNotify reads through ImageUtil.readBitMap.
     */
    public static int getNotifiIcon() {
        return R.drawable.notification_icon;
    }

    PendingIntentEnum pendingIntentEnum = PendingIntentEnum.MAIN;
    private static Integer notificationId = 99999;

    private static NotificationManager nm;

    public static void tipNotify(Context context, String msgTitle, String msgContent,
                                 boolean bRing, int nId, boolean showAlways, PendingIntentEnum pendingIntentEnum) {
        ImageUtil.getRoundedCornerBitmap(ImageUtil.readBitMap(context, getNotifiIcon()), 16);
    }
}
