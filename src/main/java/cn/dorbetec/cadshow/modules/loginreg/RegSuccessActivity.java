/*
 * Shows the final screen of a join, reset, create-company or account-creation flow, picking banner
 * and text from the "type" extra, and on the next button signs the user in again with stored
 * credentials. The stored "login_way" picks either a third-party open-id login or an account login
 * with the stored hashed password. Both requests end in the same callback path, which saves the
 * returned user on the application and then calls loginSuccess to close the earlier login and
 * registration screens, create the local tables and open the welcome screen.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.db.DBHelper;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.WelcomeActivity;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.ViewUtils;

public class RegSuccessActivity extends SharedDetailTitleActivity{

	Button btn_next;
	TextView tv_show, tv_inCo;
	String userFlag;
	String type = "";// 类型type 1为申请企业 2为重置密码3为创建企业 4为账号创建
	String coName = "";
	/**
	 * Refers back to this activity so the anonymous listener and loginSuccess can use it as a
	 * Context.
	 */
	private RegSuccessActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_success);
		ctx = this;

		btn_next = (Button) findViewById(R.id.reg_success_btn_next);
		tv_show = (TextView) findViewById(R.id.reg_success_tv_tips);
		tv_inCo = (TextView) findViewById(R.id.tv_inCo);

		// The launching intent must carry extras with a "type" string, since type.equals is called
		// on it at once; "coName" is only shown for types 1 and 3.
		type = getIntent().getExtras().getString("type");
		coName = getIntent().getExtras().getString("coName");
		if (type.equals("1")) {// type 1为申请企业 2为重置密码3为创建企业
			sharedTitleView.initTopBanner(ctx, "申请加入企业");
			ViewUtils.showView(tv_inCo);
			tv_inCo.setText("等待\"" + coName + "\"企业审核");
			tv_show.setText("申请成功");
		} else if (type.equals("2")) {// type 1为申请企业 2为重置密码
			sharedTitleView.initTopBanner(ctx, "重置密码成功");
			tv_show.setText("密码设置成功！");
			ViewUtils.hideView(tv_inCo);
		} else if (type.equals("3")) {// type1为申请企业 2为重置密码3为创建企业
			sharedTitleView.initTopBanner(ctx, "创建企业");
			tv_show.setText("创建成功");
			ViewUtils.showView(tv_inCo);
			tv_inCo.setText("企业名称：" + coName);
		} else if (type.equals("4")) {
			sharedTitleView.initTopBanner(ctx, "账号创建成功");
			ViewUtils.hideView(tv_inCo);
			tv_show.setText("恭喜你，成功开启" + getString(R.string.sytevio_str) + "之旅！");
		}

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third argument is the default, so a device with no stored login way gets 0
				// and takes the account-login branch unless 0 is one of the QQ or WX codes.
				Integer loginWay = WPfCommon.getInstance().get(
						"login_way", Integer.class, 0);
				if (loginWay.intValue() == EnumData.LoginWayTypeEnum.QQ.value().intValue()
						|| loginWay.intValue() == EnumData.LoginWayTypeEnum.WX.value().intValue()) {
					qq_login(loginWay);
				} else {
					login();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Expects loginType to be the QQ or WX code; either branch sets the request type and sends the
	 * stored open id of that platform as loginNo, and any other value leaves serviceParams null
	 * before the puts below.
	 */
	private void qq_login(int loginType) {
		ServiceParams serviceParams = null;
		if (loginType == EnumData.LoginWayTypeEnum.QQ.value()) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.QQ_LOGIN.order(), "");
			serviceParams.put("loginNo", WPfCommon.getInstance().get(
					"qq_login_open_id", String.class));
		} else if (loginType == EnumData.LoginWayTypeEnum.WX.value()) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.LOGIN_WX.order(), "");
			serviceParams.put("loginNo", WPfCommon.getInstance().get(
					"wx_login_open_id", String.class));
		}

		serviceParams.put("wqVer", DeviceUtil.getVersionName(this));
		serviceParams.put("model", DeviceUtil.getDeviceModel());
		serviceParams.put("sysVer", DeviceUtil.getOSVersion());
		serviceParams.put("mFlag", "");
		serviceParams.put("mobileId", DeviceUtil.getIMEI());

		UserService.getDataFromServer(true, serviceParams,
				new ServiceRequester(this) {

					@Override
					public void onResult(ResultEx result) {
						// Nothing happens here on failure, so the user stays on this screen and
						// can press next again.
						if (result.isSuccess()) {
							LoginUserData loginUser = result
									.getDataObject(LoginUserData.class);
							// The company id is set globally as well as inside the stored user,
							// for code that reads it separately.
							CADApplication.setgMCoId(loginUser.getCoId());
							CADApplication.getInstance().setLoginUser(loginUser);
							loginSuccess();
						}

					}
				});
	}

	private void login() {

		ServiceParams serviceParams = new ServiceParams(
				EnumData.RequestType.LOGIN.order(), "");
		// Uses the account and hashed password saved earlier under "user_account" and "user_pwd".
		serviceParams.put("loginNo", WPfCommon.getInstance().get(
				"user_account", String.class));
		serviceParams.put("wqVer", DeviceUtil.getVersionName(this));
		serviceParams.put("model", DeviceUtil.getDeviceModel());
		serviceParams.put("sysVer", DeviceUtil.getOSVersion());

		// user_pwd 存的是 md32 后的密码，再 md32 一次即登录所用
		String pwd = WPfCommon.getInstance().get(
				"user_pwd", String.class);

		pwd = MD5Util.md32(pwd);

		serviceParams.put("pwd", pwd);

		serviceParams.put("mobileId", DeviceUtil.getIMEI());

		UserService.getDataFromServer(true, serviceParams,
				new ServiceRequester(this) {

					@Override
					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							LoginUserData loginUser = result
									.getDataObject(LoginUserData.class);
							CADApplication.setgMCoId(loginUser.getCoId());
							CADApplication.getInstance().setLoginUser(loginUser);
							// 登录成功
							loginSuccess();
						}
					}
				});
	}

	/**
	 * Finishes each earlier login or registration activity through its static instance; the null
	 * checks skip screens that were never opened in this flow.
	 */
	private void loginSuccess() {

		if (LoginActivity.getInstance() != null)
			LoginActivity.getInstance().finish();
		if (NewPwdActivity.getInstance() != null)
			NewPwdActivity.getInstance().finish();
		if (RegActivity.getInstance() != null)
			RegActivity.getInstance().finish();
		if (RegCheckActivity.getInstance() != null)
			RegCheckActivity.getInstance().finish();
		if (RegPwdActivity.getInstance() != null)
			RegPwdActivity.getInstance().finish();

		// Tables are created before the welcome screen starts, so that screen and those after it
		// find them.
		DBHelper.createAllTable();

		Intent intent = new Intent(ctx, WelcomeActivity.class);
		startActivity(intent);
		// Finishing this screen keeps back navigation from returning to the success page after
		// login.
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng onResume and onPause calls are made in pairs so the analytics library can
		// measure time spent on this page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
