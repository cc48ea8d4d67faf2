/*
 * Shows a splash image, then opens BottomMenuActivity half a second later. In the meantime
 * onCreate copies the font and materials assets to the external files directory. It copies the dwg
 * and hsf assets to PathUtil.getFilePath() only when file permission is held, and records the
 * result in CADApplication.hasFilePerm. It then initialises the database and user, and fetches
 * record note types when the stored catalogue time differs from TimeUtils.getTimesMorning().
 * Finally it resets the last update check time.
 */
package cn.dorbetec.cadshow.modules;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.AssetsUtil;
import cn.dorbetec.cadshow.component.XXutils;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.record.RecordNewActivity;

import com.sytevio.utils.L;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.CommonImageView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ViewUtils.setImageRes((CommonImageView) findViewById(R.id.iv_welcome), R.drawable.welcome);

        // The no-argument Handler posts to this thread's looper, so toApp cannot run before the
        // copy steps below have returned, even if they take longer than 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toApp();
            }
        }, 500);

        copyProfiles();// 拷贝字体包
        if (!XXutils.hasFilePerm(this)) {
            // Clearing both markers makes copyDatas treat them as false, so the next run that has
            // permission copies dwg and hsf again.
            WPfCommon.getInstance().remove("dwg_loaded");
            WPfCommon.getInstance().remove("hsf_loaded");
            CADApplication.hasFilePerm = false;
        } else {
            CADApplication.hasFilePerm = true;
            copyDatas();
        }
        XUtil.initDbAndUser();

        long lastRecordCatelogTime = WPfCommon.getInstance().get("record_catelog_time", Long.class, 0L);
        // When no time has been stored, the default 0L never matches, so the fetch runs.
        if (lastRecordCatelogTime != TimeUtils.getTimesMorning()) {
            RecordNewActivity.getRecordNoteTypeData(null);
        }

        WPfCommon.getInstance().put("last_check_update_time", 0);// 设置上次检查更新的时间为0

    }

    /**
     * Both target folders go to the same external files directory. If listing the asset root
     * throws, assets stays null and both copies are skipped.
     */
    private void copyProfiles() {
        File mAppDirectory = this.getExternalFilesDir(null);
        String fontDir = mAppDirectory.getAbsolutePath();
        AssetManager assetManager = this.getAssets();
        List<String> assets = null;

        try {
            assets = Arrays.asList(assetManager.list(""));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (assets != null && assets.contains("font")) {
            AssetsUtil.copyAsset(assetManager, "font", fontDir, false);

            L.i("fonts copied to sdcard" + fontDir);
        }

        if (assets != null && assets.contains("materials")) {
            AssetsUtil.copyAsset(assetManager, "materials", fontDir, false);
            L.i("materials copied to sdcard" + fontDir);
        }
    }

    /**
     * Public, and run only from onCreate when permission is granted. Each folder is copied only
     * when its "_loaded" marker is false and the asset root lists it. This method never sets the
     * markers itself.
     */
    public void copyDatas() {
        AssetManager assetManager = this.getAssets();
        List<String> assets = null;

        try {
            assets = Arrays.asList(assetManager.list(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileDir = PathUtil.getFilePath();

        if (!WPfCommon.getInstance().get("dwg_loaded", Boolean.class, false)
                && assets != null && assets.contains("dwg")) {
            AssetsUtil.copyAsset(assetManager, "dwg", fileDir, false);
            L.e("dwg copied to sdcard" + fileDir);
        }

        if (!WPfCommon.getInstance().get("hsf_loaded", Boolean.class, false)
                && assets != null && assets.contains("hsf")) {
            AssetsUtil.copyAsset(assetManager, "hsf", fileDir, false);
            L.e("hsf copied to sdcard" + fileDir);
        }
    }

    /**
     * Finishing the splash keeps it off the back stack, so pressing back in the menu does not
     * return here; the fade replaces the default transition.
     */
    private void toApp() {
        Intent intent = new Intent(this, BottomMenuActivity.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
