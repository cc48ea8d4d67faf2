/*
 * Runs third-party login through WeChat or QQ and turns the returned profile into a server login.
 * loginFrom checks the platform, and for WeChat checks that its client is installed. loginStart
 * then shows a loading dialog and asks UMShareAPI for the user's platform info, and umAuthListener
 * routes the answer to getInfoSuccess, to loginError or to a plain dismissal. getInfoSuccess
 * normalises the profile fields for loginDo, which posts them with device details; on success it
 * records the login way and open id before loginWQSuccess stores the user and opens the next
 * screen. The host activity must forward onActivityResult so the share SDK receives the
 * authorisation result.
 */
package cn.dorbetec.cadshow.modules.loginreg.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.db.DBHelper;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.ShareUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.WelcomeActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegSuccessActivity;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

import java.util.List;
import java.util.Map;

/**
 * 登陆帮助类
 */
public class LoginHandler {

    /**
     * Host activity, used as the context for dialogs, intents and device queries, and finished
     * once a known join status is handled.
     */
    private Activity ctx;
    private UMShareAPI mShareAPI;
    /**
     * Loading dialog created anew for each attempt in loginStart; the cancel, error and success
     * paths all dismiss it, so it has to exist before any of them run.
     */
    private Dialog wxLoginDlg;

    public LoginHandler(Activity activity) {
        ctx = activity;
        // The returned instance is discarded; the call is made only for whatever setup getInstance
        // performs with this activity.
        ShareUtil.getInstance(activity);

        mShareAPI = UMShareAPI.get(ctx);
    }

    /**
     * 授权click
     */
    public void loginFrom(SHARE_MEDIA platform) {
        // Only WeChat and QQ are handled; any other platform falls through and nothing is started.
        if (platform == SHARE_MEDIA.WEIXIN) {
            // WeChat authorisation needs the installed client, so the package check comes first
            // and the user is told to install it otherwise.
            if (isWeixinAvilible(ctx)) {
                loginStart(platform);
            } else {
                L.toastShort("请先安装微信客户端~");
            }
        } else if (platform == SHARE_MEDIA.QQ) {
            loginStart(platform);
        }
    }

    /**
     * 授权
     */
    private void loginStart(SHARE_MEDIA platform) {
        // The dialog is assigned before getPlatformInfo is requested so that the listener
        // callbacks, which dismiss wxLoginDlg, find this attempt's dialog.
        wxLoginDlg = DialogUtil.commonLoadingDialog(ctx, "请稍后...");
        mShareAPI.getPlatformInfo(ctx, platform, umAuthListener);
        wxLoginDlg.show();

        // Cancelling the dialog only closes it; this listener does not stop the pending platform
        // request.
        wxLoginDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * 查看微信是否安装
     */
    private static boolean isWeixinAvilible(Activity context) {
        // Scans every installed package for the WeChat client's package name; a null package list
        // counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 拿到授权成功的回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // A completed authorisation hands the platform and its profile map to getInfoSuccess.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            getInfoSuccess(platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loginError();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A user cancel only closes the dialog, with no failure message.
            wxLoginDlg.dismiss();
        }
    };

    // 成功取得用户信息
    private void getInfoSuccess(SHARE_MEDIA share_MEDIA, Map<String, String> map) {

        // These defaults remain if the platform is neither QQ nor WeChat or a map lookup throws; a
        // null openId then ends in loginError.
        String openId = null;
        int loginWay = -1;
        String mLogo = null;
        String mName = null;
        String sex = null;
        if (share_MEDIA == SHARE_MEDIA.QQ) {

            loginWay = EnumData.LoginWayTypeEnum.QQ.value();

            try {
                mName = map.get("screen_name");
                openId = map.get("openid");
                mLogo = map.get("profile_image_url");
                String gender = map.get("gender");
                // Sex is sent as "1" or "2": it defaults to "1", stays "1" for "男", and any other
                // non-empty gender becomes "2", so a missing gender gives "1" and "女" gives "2".
                sex = "1";
                if (StrUtil.notEmptyOrNull(gender)) {
                    if (gender.equals("男")) {
                        sex = "1";
                    } else {
                        sex = "2";
                    }
                }
                // A blank screen name is replaced by a fixed per-platform name so the server
                // always receives one.
                if (StrUtil.isEmptyOrNull(mName)) {
                    mName = "qquser";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (share_MEDIA == SHARE_MEDIA.WEIXIN) {

            loginWay = EnumData.LoginWayTypeEnum.WX.value();
            try {

                mName = map.get("screen_name");
                openId = map.get("openid");
                mLogo = map.get("profile_image_url");
                String gender = map.get("gender");

                sex = "1";
                if (StrUtil.notEmptyOrNull(gender)) {
                    if (gender.equals("男")) {
                        sex = "1";
                    } else {
                        sex = "2";
                    }
                }
                if (StrUtil.isEmptyOrNull(mName)) {
                    mName = "wxuser";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The open id is the only required field; without it no server request is made.
        if (StrUtil.isEmptyOrNull(openId)) {
            loginError();
        } else {
            loginDo(openId, mName, mLogo, sex, loginWay);
        }
    }

    /**
     * 登录
     */
    private void loginDo(final String openId, String mName, String mLogo, String sex, final int loginWay) {
        // order selects the request type; loginWay always matches one branch here, because a
        // non-empty openId can only come from the QQ or WeChat branch of getInfoSuccess.
        int order = 0;
        if (loginWay == EnumData.LoginWayTypeEnum.WX.value()) {
            order = EnumData.RequestType.LOGIN_WX.order();
        } else if (loginWay == EnumData.LoginWayTypeEnum.QQ.value()) {
            order = EnumData.RequestType.QQ_LOGIN.order();
        }
        // The open id is sent as loginNo, together with the profile fields and the app version,
        // device model, OS version and IMEI.
        ServiceParams serviceParams = new ServiceParams(order, "");
        serviceParams.put("wqVer", DeviceUtil.getVersionName(ctx));
        serviceParams.put("model", DeviceUtil.getDeviceModel());
        serviceParams.put("sysVer", DeviceUtil.getOSVersion());
        serviceParams.put("loginNo", openId);
        serviceParams.put("mName", mName);
        serviceParams.put("mLogo", mLogo);
        serviceParams.put("sex", sex);
        serviceParams.put("mFlag", "");
        serviceParams.put("mobileId", DeviceUtil.getIMEI());
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // Only a successful result records the login way and the open id, under a
                // platform-specific key so WeChat and QQ ids are kept apart.
                if (result.isSuccess()) {

                    WPfCommon.getInstance().put("login_way", loginWay);

                    if (loginWay == EnumData.LoginWayTypeEnum.WX.value()) {
                        WPfCommon.getInstance().put("wx_login_open_id", openId);
                    } else if (loginWay == EnumData.LoginWayTypeEnum.QQ.value()) {
                        WPfCommon.getInstance().put("qq_login_open_id", openId);
                    }

                    loginWQSuccess(result, openId);
                }
            }

            @Override
            public void onError(Integer errCode) {
                // The base requester handles the error code first, then the shared failure path
                // closes the dialog.
                super.onError(errCode);
                loginError();
            }
        });
    }

    /**
     * 登录成功处理
     */
    private void loginWQSuccess(ResultEx result, String openId) {

        // The response data becomes the application's current user and company id, and the stored
        // user_account entry is removed.
        LoginUserData loginUser = result.getDataObject(LoginUserData.class);

        CADApplication.setgMCoId(loginUser.getCoId());
        WPfCommon.getInstance().remove("user_account");
        CADApplication.getInstance().setLoginUser(loginUser);

        // Join status picks the next screen: joined and applying both open WelcomeActivity, while
        // not applied sets key_new_reg and opens RegSuccessActivity with type "4". Any other
        // status opens nothing and leaves this activity open.
        if (loginUser.getJoinStatus().equals(EnumData.JoinStatusEnum.HAVE_JOIN.value())) {
            Intent intent = new Intent(ctx, WelcomeActivity.class);
            ctx.startActivity(intent);
            finishAc();
        } else if (loginUser.getJoinStatus().equals(EnumData.JoinStatusEnum.ON_APPLY.value())) {
            Intent intent = new Intent(ctx, WelcomeActivity.class);
            ctx.startActivity(intent);
            finishAc();

        } else if (loginUser.getJoinStatus().equals(EnumData.JoinStatusEnum.NO_APPLY.value())) {
            WPfCommon.getInstance().put("key_new_reg", true);
            Intent intent = new Intent(ctx, RegSuccessActivity.class);
            intent.putExtra("type", "4");
            ctx.startActivity(intent);
            finishAc();
        }

        // Tables are created and the dialog is dismissed after whichever branch ran, including
        // when no branch matched.
        DBHelper.createAllTable();

        wxLoginDlg.dismiss();
    }

    /**
     * 登录失败处理
     */
    private void loginError() {
        L.toastShort("登录失败，请重试！");
        wxLoginDlg.dismiss();
    }

    /**
     * 结束登陆操作
     */
    private void finishAc() {
        ctx.finish();
    }

    /**
     * Must be called from the host activity's onActivityResult so UMShareAPI gets the platform's
     * authorisation result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
