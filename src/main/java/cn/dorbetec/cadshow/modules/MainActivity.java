/*
 * Decides on launch whether to show the welcome screen or go straight to loading login info. When
 * the launch intent carries the brought-to-front flag, onCreate finishes at once. Otherwise
 * initGuide compares the installed version code with the one stored under "app_version_code". On a
 * newer version it sets the application flags, stores the new code and hands off to
 * WelcomeActivity before finishing.
 */
package cn.dorbetec.cadshow.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.global.CoConfig;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set when an existing task is brought forward instead of started fresh; in
        // that case neither the guide nor the data step runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            L.e("程序退出了");
            finish();
        } else {
            initGuide();
        }
    }

    private void initData() {
        GlobalUtil.getLoginInfo(this);
    }

    private void initGuide() {
        if (!CoConfig.want_guide) {
            initData();
        } else {
            // The default 0 covers a device with no stored code, so version 5 > 0 both opens the
            // welcome screen and marks a first install.
            int firstInstall = WPfCommon.getInstance().get("app_version_code",
                    Integer.class, 0);

            // A null version code skips the welcome path and falls through to initData.
            if (DeviceUtil.getVersionCode(this) != null && DeviceUtil.getVersionCode(this) > firstInstall) {// 新安装或版本更新后首次打开
                CADApplication.getInstance().setbInitWQList(true);
                if (firstInstall == 0) {
                    CADApplication.getInstance().setFirstInstall(true);
                }

                Intent intent = new Intent(this, WelcomeActivity.class);
                // The code is stored before leaving, so the next launch with the same code (5 > 5
                // is false) goes to initData.
                WPfCommon.getInstance().put("app_version_code", DeviceUtil.getVersionCode(this));
                startActivity(intent);
                finish();
            } else {
                initData();
            }
        }
    }

}
