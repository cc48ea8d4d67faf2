/*
 * Static helpers that format a millisecond timestamp as month-day, copy a bundled database (an
 * asset or a raw resource) into the app's local database location, and check whether this package
 * holds both external storage permissions. The methods share no state and can be called in any
 * order.
 */
package cn.dorbetec.cadshow.component;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * XX的工具类
 */

public class XXutils {

    /**
     * The input is read as epoch milliseconds, and null or empty falls back to the current time;
     * non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public static String getTimeM_D(String times) {
        Date d = new Date();
        if (StrUtil.notEmptyOrNull(times)) {
            d = new Date(Long.parseLong(times));
        }
        // The result uses the default time zone, so "0" gives "01-01" in a UTC zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(d);
    }

    /**
     * The directory is created first when absent, then the pbim.db asset is copied in.
     */
    public static void configBimDb(Context context) {
        File f = new File(GlobalUtil.getDbFile(context));
        // 本地配置
        if (!f.exists())
            f.mkdir();
        AssetsUtil.copyAssetFile(context.getAssets(), "pbim.db", GlobalUtil.getDbFile(context), true);
    }

    /**
     * Streams the raw resource into the database file in 1 KB chunks; opening the output stream
     * overwrites any existing file.
     */
    public static void configWqDb(Context context) {
        File f = new File(GlobalUtil.getDbFile(context));
        // 本地配置
        if (!f.exists())
            f.mkdir();
        FileOutputStream fout = null;
        InputStream fin = null;
        try {
            fout = new FileOutputStream(GlobalUtil.getDbFileName(context));
            byte[] buffer = new byte[1024];
            int count;
            fin = context.getResources().openRawResource(R.raw.weiqiadb2);
            while ((count = fin.read(buffer)) > 0) {
                fout.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // On any failure the partial file is deleted, so a later call copies again from
            // scratch.
            CheckedExceptionHandler.handleException(e);
            // 拷贝失败：删掉不完整的库文件，下次重新拷贝
            new File(GlobalUtil.getDbFileName(context)).delete();
        } finally {
            try {
                if (fout != null)
                    fout.close();
                if (fin != null)
                    fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Description: 判断是否有权限
     */
    public static boolean hasFilePerm(Context context) {
        boolean writePer = false;
        boolean readPer = false;
        // Both permissions are checked by name against this package, and the result is true only
        // when read and write are each granted.
        PackageManager pm = context.getPackageManager();
        if (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE",
                context.getPackageName())) {
            readPer = true;
        } else {
            readPer = false;
        }
        if (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                context.getPackageName())) {
            writePer = true;
        } else {
            writePer = false;
        }
        return (readPer && writePer) ? true : false;
    }
}
