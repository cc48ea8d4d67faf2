/*
 * Shows and edits the signed-in user's profile. It fills the views from a locally stored
 * UserInfoData record, then asks the server for a fresh copy and saves it to the database when the
 * copy differs. Edits from child screens (name, number, city), the gender dialog and avatar crops
 * arrive through onActivityResult or dismiss. They are staged in one lazily created UserInfoParams
 * and pushed by modifyUserInfoToNet, which on success resets the staged fields and reloads the
 * profile. Leaving through back or the title's back action sends pending edits before finishing,
 * and logout clears the push binding, resets app data and opens the login screen.
 */
package cn.dorbetec.cadshow.modules.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.imageselect.SelectMediaUtils;
import cn.dorbetec.cadshow.component.imageselect.assist.SelectAttachEnum;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.GlobalUtil;
import cn.dorbetec.cadshow.component.utils.bitmap.PictureUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.component.view.picture.PicturePagerActivity;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.UpFileData;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.loginreg.BindPhoneActivity;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailBindActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.UnBindActivity;
import cn.dorbetec.cadshow.modules.me.assist.GendorView;
import cn.dorbetec.cadshow.modules.me.data.UserInfoData;
import cn.dorbetec.cadshow.modules.me.data.UserInfoParams;
import cn.dorbetec.cadshow.modules.me.modify.ModifyProvinceActivity;
import cn.dorbetec.cadshow.modules.me.modify.ModifyPwActivity;
import cn.dorbetec.cadshow.modules.me.modify.ModifyUserNameActivity;
import cn.dorbetec.cadshow.modules.me.modify.ModifySytevioNameActivity;
import cn.dorbetec.cadshow.service.OnDismiss;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 个人资料
 * 
 * 
 */
public class UserInfoActivity extends SharedDetailTitleActivity implements
        OnDismiss {

    /**
     * The activity itself, set in onCreate before any view or request code runs; used as the
     * Context for dialogs, intents and request callbacks.
     */
    private UserInfoActivity ctx;

    private GendorView gendorView;
    private CommonImageView ivAvatar;
    /**
     * Bind statuses copied from infoData in setUserInfoView and compared with EnumData.BindType to
     * pick the next screen; they keep their default 0 until the first profile load.
     */
    private int emailStatus, mobileStatus;
    private String mobile, email;

    /**
     * Stays null until the cached record or a server response arrives, so getGendorView and the
     * avatar click check it before use; setUserInfoView assumes it is set.
     */
    private UserInfoData infoData; // 个人设置信息
    /**
     * Staged profile changes; reach it only through getParamUserInfo, which creates it on first
     * use.
     */
    private UserInfoParams paramInfoParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_userinfo);
        this.ctx = this;
        initView();
        // Called on every create, so cached data is shown at once and the server is queried even
        // without a refresh flag.
        getUserInfoFromNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the profile on return only when CADApplication.wantRf reports the USER_INFO
        // refresh key.
        if(CADApplication.wantRf(WorkEnum.RefeshKey.USER_INFO,true))
        {
        	getUserInfoFromNet();
        }
    }

    private void initView() {
        ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
        // Routes taps on these rows and on the avatar image to onClick below.
        ViewUtils.bindClickListenerOnViews(this, this,
        		R.id.tablerow_userinfo_avatar,
        		R.id.tablerow_userinfo_username, 
        		R.id.tablerow_userinfo_phone,
        		R.id.tablerow_userinfo_email,
        		R.id.tablerow_userinfo_gender, 
        		R.id.tablerow_userinfo_city,
                R.id.tablerow_change_pw,
                R.id.iv_avatar,
                R.id.tablerow_exit);
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    private void backDo() {
        // Pending edits are sent before finish; the request is issued with this activity as its
        // requester.
        modifyUserInfoToNet();
        finish();
    }

    private void modifyUserInfoToNet() {
        // Skips the request when none of city, sign, sex, logo or name is staged, for example
        // right after reset or when setGender has cleared a sex equal to the stored one.
        if (null == getParamUserInfo()
                || (null == getParamUserInfo().getCityId()
                && null == getParamUserInfo().getmSign()
                && null == getParamUserInfo().getSex()
                && null == getParamUserInfo().getmLogo()
                && null == getParamUserInfo().getmName())) {
            return;
        }
        UserService.getDataFromServer(getParamUserInfo(),
                new ServiceRequester(this) {

                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            // Clearing the staged fields keeps the next call from resending them;
                            // the reload then shows what the server now holds.
                            getParamUserInfo().reset();
                            getUserInfoFromNet();
                        }
                    }
                });
    }

    /**
     * One instance is reused for every edit, so several changes made before leaving can go out
     * together in one MODIFY_USER_INFO request.
     */
    public UserInfoParams getParamUserInfo() {
        if (null == paramInfoParams)
            paramInfoParams = new UserInfoParams(
                    EnumData.RequestType.MODIFY_USER_INFO.order());
        return paramInfoParams;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Dialog ids: 1001 avatar choice, 1002 gender picker backed by GendorView, 1005 upload
        // loader that cannot be cancelled, 1006 logout confirmation built with this activity as
        // its listener.
        if (id == 1001) {
            dialog = DialogUtil.initAvatarDialog(ctx, ctx);
        } else if (id == 1002) {
            dialog = DialogUtil.initGenderDialog(ctx, null, getGendorView());
        } else if (id == 1005) {// 头像上传loading
            dialog = DialogUtil
                    .commonLoadingDialog(ctx, getString(R.string.dialog_upload));
            dialog.setCancelable(false);
        } else if (id == 1006) {// 退出
            dialog = DialogUtil.iniLogoutDialog(this, this);
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    public GendorView getGendorView() {
        // Built once, so its initial check reflects infoData only at creation time; later reloads
        // do not update the picker.
        if (null == gendorView) {
            gendorView = new GendorView(ctx);
            gendorView.setDismiss(this);
            gendorView.setChecked(null == infoData ? null : infoData.getSex());
        }
        return gendorView;
    }

    @Override
    public void backClick() {
        backDo();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this method then handles the profile rows.
        super.onClick(v);
        if (v.getId() == R.id.tablerow_userinfo_avatar) {// 修改头像
        	SelectMediaUtils.addPicWithCrop(ctx,  SelectAttachEnum.CropTypeEunm.USER_AVATAR.value());
        } else if (v.getId() == R.id.iv_avatar) {// 查看和修改头像...
            // Falls back to the "storage_people_picture" name when no profile or logo is known.
            PictureUtil.showAndChangePicture(ctx, null == infoData || StrUtil.isEmptyOrNull(infoData.getmLogo()) ? "storage_people_picture" : infoData.getmLogo(), SelectAttachEnum.CropTypeEunm.USER_AVATAR.value(), true);
        } else if (v.getId() == R.id.tablerow_userinfo_username) {// 用户名
            modifyUsername();
        } else if (v.getId() == R.id.tablerow_userinfo_sytevio) {// 微齐号
            modifySytevioName();
        } else if (v.getId() == R.id.tablerow_userinfo_phone) {// 绑定手机
            bindingPhone();
        } else if (v.getId() == R.id.tablerow_userinfo_email) {// 绑定邮箱
                bindingEmail();
        } else if (v.getId() == R.id.tablerow_userinfo_gender) {// 性别
            showDialog(1002);
        } else if (v.getId() == R.id.tablerow_userinfo_city) {// 城市
            modifyAddress();
        }  else if (v.getId() == R.id.tablerow_change_pw) {// 修改登录密码
            startToActivity(ModifyPwActivity.class, getString(R.string.setting_change_pw));
        } else if (v.getId() == R.id.tablerow_exit) {
            showDialog(1006);
        } else if (v.getId() == 10001) {
            logout();
        }
    }

    /**
     * 绑定邮箱
     */
    private void bindingEmail() {
        // A BINDED status opens EmailBindActivity with the status and current address, UNBIND
        // opens UnBindActivity with type "email"; any other status, including the unloaded 0, does
        // nothing.
        if (emailStatus == EnumData.BindType.BINDED.value()) {//绑定邮箱
            Intent intent = new Intent(ctx,EmailBindActivity.class);
            intent.putExtra("type",emailStatus);
            intent.putExtra("bindEmail",email);
            startActivity(intent);
        } else if (emailStatus == EnumData.BindType.UNBIND.value()) {//解绑邮箱
            Intent intent = new Intent(ctx,UnBindActivity.class);
            intent.putExtra("type","email");
            startActivity(intent);
        }
    }

    /**
     * 绑定手机号
     */
    private void bindingPhone() {
        // Same routing as bindingEmail, using the mobile status, number and type "phone".
        if (mobileStatus == EnumData.BindType.BINDED.value()) {//如果绑定手机号
            Intent intent = new Intent(ctx,BindPhoneActivity.class);
            intent.putExtra("type",mobileStatus);
            intent.putExtra("bindPhone",mobile);
            startActivity(intent);
        } else if (mobileStatus == EnumData.BindType.UNBIND.value()) {//解绑手机号
            Intent intent = new Intent(ctx,UnBindActivity.class);
            intent.putExtra("type","phone");
            startActivity(intent);
        }
    }

    private void modifyAddress() {
        // The result comes back under request code 104 with the "addressname" and "cid" extras.
        startToActivityForResult(ModifyProvinceActivity.class,
                getString(R.string.setting_userinfo_city),
                104);
    }

    /**
     * 修改微齐号
     */
    private void modifySytevioName() {
        // Passes the title, the number currently shown in tv_weqianum and two fixed "0" entries;
        // the result returns under code 102 with a "sytevio" extra.
        Map<String, String> map = new HashMap<String, String>();
        map.put("title",
                getString(R.string.setting_userinfo_wequanum));
        map.put("sytevio", ViewUtils.getTextView(ctx, R.id.tv_weqianum));
        map.put("sytevio_count", "0");
        map.put("sytevio_flag", "0");
        startToActivityForResult(ModifySytevioNameActivity.class,
                map, 102);
    }

    /**
     * 修改用户名
     */
    private void modifyUsername() {
        // Passes the title and the name currently shown; the result returns under code 100 with a
        // "name" extra.
        Map<String, String> map = new HashMap<String, String>();
        map.put("title",
                getString(R.string.setting_userinfo_username));
        map.put("name", ViewUtils.getTextView(ctx, R.id.tv_username));
        startToActivityForResult(ModifyUserNameActivity.class,
                map, 100);
    }

    private void getUserInfoFromNet() {
        // The cached record keyed by getMid() is shown at once if present; the network request is
        // sent either way.
        infoData = getDbUtil().findById(getMid(),  UserInfoData.class);
        if (null != infoData) {
            getUserInfoSuccess();
        }
        ServiceParams params = new ServiceParams(
                EnumData.RequestType.GET_USER_INFO.order());
        UserService.getDataFromServer(params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    UserInfoData tmpData = result
                            .getDataObject(UserInfoData.class);
                    // Compares the string forms ignoring case; when they match, the database and
                    // views are left untouched. With no previous record the server copy is always
                    // saved and shown.
                    if (infoData != null
                            && tmpData.toString().equalsIgnoreCase(
                            infoData.toString())) {
                        L.e("两次一样，不需要再设置");
                    } else {
                        infoData = tmpData;
                        getDbUtil().save(infoData, true);
                        getUserInfoSuccess();
                    }
                }
            }
        });
    }

    private void getUserInfoSuccess() {
        // Copies logo and name into the login user and hands it back to the application so other
        // screens read the new values.
        getLoginUser().setmLogo(infoData.getmLogo());
        getLoginUser().setmName(infoData.getmName());
        CADApplication.getInstance().setLoginUser(getLoginUser());
        setUserInfoView();
    }

    private void setUserInfoView() {
        String avatar = infoData.getmLogo();
        if (null != ivAvatar) {
            if (StrUtil.notEmptyOrNull(avatar)) {
    			getBitmapUtil().load(ivAvatar, avatar, EnumData.ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
            }
        }
        // The name is read from the login user, which getUserInfoSuccess has just updated from
        // infoData.
        String name = getLoginUser().getmName();
        if (StrUtil.notEmptyOrNull(name)) {
            ViewUtils.setTextView(this, R.id.tv_username, name);
        } else {
            ViewUtils.setTextView(this, R.id.tv_username, "");
        }
        String sytevioNum = infoData.getmNo();
        if (StrUtil.notEmptyOrNull(sytevioNum)) {
            ViewUtils.setTextView(this, R.id.tv_weqianum, sytevioNum);
        } else {
            ViewUtils.setTextView(this, R.id.tv_weqianum, "");
        }
        mobileStatus = infoData.getBindStatus();
        mobile = infoData.getMobile();
        // A bound phone shows its number, an unbound one shows "未绑定"; any other status leaves the
        // label as it was. The email block below follows the same rule.
        if (mobileStatus == EnumData.BindType.BINDED.value()) {
            ViewUtils.setTextView(this, R.id.tv_phone, mobile);
        } else if (mobileStatus == EnumData.BindType.UNBIND.value()) {
            ViewUtils.setTextView(this, R.id.tv_phone, "未绑定");
        }
        emailStatus = infoData.getBindEmailStatus();
        email = infoData.getEmail();
        if (emailStatus == EnumData.BindType.BINDED.value()) {
            ViewUtils.setTextView(this, R.id.tv_email, email);
        } else if (emailStatus == EnumData.BindType.UNBIND.value()) {
            ViewUtils.setTextView(this, R.id.tv_email, "未绑定");
        }
        if (infoData.getNo_update_count() >= 2) {
            findViewById(R.id.tablerow_userinfo_sytevio).setEnabled(false);
        } else {
            findViewById(R.id.tablerow_userinfo_sytevio).setEnabled(false);
        }
        // Passing the stored sex makes setGender clear any staged sex, since it equals the record.
        setGender(infoData.getSex());
        String city = infoData.getCityName();
        if (StrUtil.notEmptyOrNull(city)) {
            ViewUtils.setTextView(this, R.id.tv_city, city);
        } else {
            ViewUtils.setTextView(this, R.id.tv_city, "");
        }
    }

    /**
     * Shows the gender name when GenderEnum knows the value and stages it only when it differs
     * from the stored sex. If the stored sex is 1 and the dialog returns 2, 2 is staged; when
     * setUserInfoView passes the stored value itself, the staged sex becomes null and
     * modifyUserInfoToNet can skip it.
     */
    private void setGender(Integer gender) {
        if (null != gender) {
            EnumData.GenderEnum ge = EnumData.GenderEnum.valueOf(gender.intValue());
            if (null != ge) {
                ViewUtils.setTextView(this, R.id.tv_gender, ge.strName());
            }

            if (null != infoData) {
                if (infoData.getSex() != gender) {
                    getParamUserInfo().setSex(gender);
                } else {
                    getParamUserInfo().setSex(null);
                }
            } else {
                getParamUserInfo().setSex(gender);
            }

        } else {
            ViewUtils.setTextView(this, R.id.tv_gender, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK and data, each request code writes the returned value to its label,
        // stages it and sends it at once; refreshHeadPic then runs for every OK result, with or
        // without data.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case 100:// 修改用户名返回
                        String name = data.getStringExtra("name");
                        ViewUtils.setTextView(this, R.id.tv_username, name);
                        getParamUserInfo().setmName(name);
                        // The login user's name changes only for a non-empty result, though an
                        // empty name is still staged.
                        if (StrUtil.notEmptyOrNull(name)) {
                            getLoginUser().setmName(name);
                        }
                        modifyUserInfoToNet();
                        break;
                    case 102:
                        String sytevio = data.getStringExtra("sytevio");
                        ViewUtils.setTextView(this, R.id.tv_weqianum, sytevio);
                        getParamUserInfo().setmNo(sytevio);
                        modifyUserInfoToNet();
                        break;
                    case 104:
                        String addressName = data.getStringExtra("addressname");
                        // A missing "cid" defaults to 0 and is staged as the string "0".
                        int id = data.getIntExtra("cid", 0);
                        ViewUtils.setTextView(this, R.id.tv_city, addressName);
                        getParamUserInfo().setCityId(id + "");
                        modifyUserInfoToNet();
                        break;
                }
            }
            refreshHeadPic(requestCode);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result still refreshes and uploads the avatar when PicturePagerActivity
            // flagged a change; the flag is cleared so a later cancel does not upload again.
            if (PicturePagerActivity.bChange) {
                refreshHeadPic(requestCode);
                PicturePagerActivity.bChange = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only for the two avatar request codes. It reads the crop file path, wraps it as a file
     * URI and clears the cached bitmap for that URI so the new crop is drawn instead of the old
     * cached image, then uploads the raw path.
     */
    public void refreshHeadPic(int requestCode){
        if (requestCode == SelectMediaUtils.REQ_PICTURE
                || requestCode == PictureUtil.SHOW_AND_CHANGE_HEAD_PIC) {
            String avaStr = SelectMediaUtils
                    .getCropPath(SelectAttachEnum.CropTypeEunm.USER_AVATAR.value());

            String realStr = ImageDownloader.Scheme.FILE.wrap(avaStr);

            CADApplication.getInstance().getBitmapUtil().clearCache(realStr);
            CADApplication.getInstance().getBitmapUtil()
                    .load(ivAvatar, realStr, null);

            sendPic(avaStr);
        }
    }

    private void uploadError() {
        // Only logs, and only when debug logging is on; the user sees no message.
        if (L.D) {
            L.e("upload user pic error");
        }
    }

    @Override
    public void dismiss() {
        dismissDialog(1002);
        setGendor();
    }

    private void setGendor() {
        setGender(getGendorView().getChecd());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Attaches the file as an image/jpeg upload with a generated file name and the PICTURE type.
     * On success the returned URL is staged as the logo, copied to the login user and sent through
     * modifyUserInfoToNet. Any exception, such as a missing crop file, is printed and no upload
     * happens.
     */
    private void sendPic(String realPath) {
        try {
            ServiceParams params = new ServiceParams(
                    EnumData.RequestType.UPLOAD_USER_PIC.order());
            InputStream is = new FileInputStream(new File(realPath));
            if (null != is) {
                params.put("uploadFile", is, StrUtil.getPhotoFileName(),
                        "image/jpeg");
                params.put("fileType", EnumData.AttachType.PICTURE.value()
                        + "");
                UserService.getDataFromServerForUpFile(true, params,
                        new ServiceRequester(ctx) {

                            @Override
                            public void onResult(ResultEx result) {
                                if (result.isSuccess()) {

                                    UpFileData upFile = result
                                            .getDataObject(UpFileData.class);
                                    if (null != upFile) {
                                        getParamUserInfo().setmLogo(upFile.getUrl());
                                        getLoginUser().setmLogo(upFile.getUrl());
                                        modifyUserInfoToNet();
                                    } else {
                                        uploadError();
                                    }
                                } else {
                                    uploadError();
                                }
                            }

                            @Override
                            public void onError(Integer errCode) {
                                super.onError(errCode);
                            }

                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Asks the server to clear the push client binding for this device's IMEI and push type,
        // with an empty mFlag.
        ServiceParams serviceParams = new ServiceParams(EnumData.RequestType.CLEAN_GETUI_CLIENTID.order());
        serviceParams.put("mFlag", "");
        serviceParams.put("mobileId", DeviceUtil.getIMEI());
        serviceParams.put("pushType", String.valueOf(PushConfig.pushType));

        UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {
            
            @Override
            public void onResult(ResultEx result) {
                // The reply only resets CADApplication.isLogout and logs; local cleanup does not
                // wait for it.
                if (result.isSuccess()) {
                    CADApplication.isLogout = false;
                    if (L.D) {
                        L.e("退出成功");
                    }
                }
            }
        });
        // 清除当前用户相关信息
        logoutDo();
    }

    private void logoutDo() {
        // Runs right after the logout request is sent, so local data is cleared even if that
        // request later fails.
        CADApplication.getInstance().resetAppData();// 清除内存中的所有已保存的

        Intent intent = new Intent(ctx, LoginActivity.class);
        startActivity(intent);

        // 200 ms after LoginActivity is started, finishes the BottomMenuActivity and MyActivity
        // instances when they exist and then this screen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != BottomMenuActivity.getInstance()) {
                    BottomMenuActivity.getInstance().finish();
                }
                if (null != MyActivity.getInstance()) {
                    MyActivity.getInstance().finish();
                }
                ctx.finish();
            }
        }, 200);
    }

}
