/*
 * Verifies the SMS code sent to a phone number and routes the user onward, with the "type" intent
 * extra choosing the flow: "1" registration, "2" password reset, "3" phone binding, "4" unbinding
 * and "-1" phone login. onCreate starts a one-second countdown on the main-thread Handler. When
 * the countdown reaches zero, the runnable sets bVoiceCode and swaps the countdown text for a
 * voice-code link. Clicking that link calls getVoiceCode, which requests the code again. The next
 * button calls checkCode, whose success callback either opens the next screen or finishes the
 * flow. A static instance exposes the live activity through getInstance and is cleared in
 * onDestroy.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.db.DBHelper;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.global.PushConfig;
import cn.dorbetec.cadshow.modules.WelcomeActivity;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;

public class RegCheckActivity extends SharedDetailTitleActivity {

	/**
	 * checkCode sends the trimmed text of this field as checkCode, and onClick requires at least
	 * six characters before calling checkCode.
	 */
	EditText et_code;
	TextView tv_show;
	/**
	 * Both values come from the intent extras in onCreate. Every request and result branch
	 * compares type against string literals, so a null type would throw on the first equals call.
	 */
	String phoneNumber, type;

	FrameLayout flVoiceCode;
	TextView tvVoiceCode;
	LinearLayout llVoiceCode;

	/**
	 * Seconds left in the countdown. The runnable decrements the value before displaying it, so
	 * the first text shown is 59 and the voice-code link appears after about 60 ticks.
	 */
	private int recLen = 60;
	private static RegCheckActivity instance = null;
	/**
	 * Set only once the countdown reaches zero. getVoiceCode adds codeType "2" when it is true,
	 * and clicking the link does nothing while it is false.
	 */
	private boolean bVoiceCode = false;
    
	public static RegCheckActivity getInstance() {
		return instance;
	}
	
	private Handler handler = new Handler();
	/**
	 * Runs once per second. With recLen at 2, it shows "2秒" and reposts itself. On the next tick
	 * recLen becomes 1 and it reposts again. On the tick after that recLen reaches 0, so it stops
	 * reposting and shows llVoiceCode in place of tvVoiceCode.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			recLen--;
			if (recLen > 0) {
				tvVoiceCode.setVisibility(View.VISIBLE);
				llVoiceCode.setVisibility(View.GONE);
				tvVoiceCode.setText("没收到短信？" + recLen + "秒后点此获取语音验证码");
				handler.postDelayed(this, 1000);
			} else {
				// Clamps the counter at zero so the finished state stays stable.
				recLen = 0;
				bVoiceCode = true;
				handler.removeCallbacks(this);
				llVoiceCode.setVisibility(View.VISIBLE);
				tvVoiceCode.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_reg_check);
		// getExtras() must be non-null and carry both keys, since it is dereferenced without a
		// check.
		phoneNumber = getIntent().getExtras().getString("phoneNumber");
		type = getIntent().getExtras().getString("type");
		
		sharedTitleView.setTitle("填写验证码");
		setSupportActionBar(sharedTitleView);
		
		et_code = (EditText) findViewById(R.id.reg_check_et_code);
		StrUtil.etSelectionLast(et_code);

		tv_show = (TextView) findViewById(R.id.reg_check_tv_show);
		flVoiceCode = (FrameLayout) findViewById(R.id.flVoiceCode);
		tvVoiceCode = (TextView) findViewById(R.id.tvVoiceCode);
		llVoiceCode = (LinearLayout) findViewById(R.id.llVoiceCode);
		tv_show.setText(phoneNumber);
		
		boolean isPrivate = WPfCommon.getInstance().get("is_private_ip", Boolean.class, false);
		if(!isPrivate){
			flVoiceCode.setVisibility(View.VISIBLE);
		}
		else{
			flVoiceCode.setVisibility(View.GONE);
		}

		flVoiceCode.setVisibility(View.VISIBLE);

		// Routes clicks on the next button, the not-received button and the voice-code link to
		// this activity's onClick.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.reg_check_btn_next,
				R.id.btnUnReceiveMsg,R.id.llVoiceCode);
		// 开始计时
		handler.postDelayed(runnable, 1000);
	}

	// 获取语音验证码
	private void getVoiceCode() {
		// Chooses the resend request by flow. Types "1" and "2" pass an extra empty string to
		// ServiceParams; the other types do not.
		ServiceParams serviceParams = null;
		if (type.equals("1")) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.GET_VERIFICATION_CODE.order(), "");
		} else if (type.equals("2")) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.GET_VERIFICATION_CODE_FOR_FIND_PWD
							.order(), "");
		} else if (type.equals("3")) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.GET_VERIFICATION_CODE_BINDPHONE
							.order());
		} else if (type.equals("4")) {
			// 解除绑定
			serviceParams = new ServiceParams(
					EnumData.RequestType.UNBIND_PHONE_REQ.order());
		} else if (type.equals("-1")) {
			// 手机号登录
			serviceParams = new ServiceParams(
					EnumData.RequestType.LOGIN_PHONE.order());
		}

		if (StrUtil.isEmptyOrNull(phoneNumber)) {
			L.toastShort("手机号码不能为空");
		} else if (phoneNumber.length() < 11) {
			L.toastShort("手机号码格式不正确");
		} else {
			// codeType "2" marks the resend as a voice code. On this screen getVoiceCode is
			// reached only when bVoiceCode is true, so the key is always added from here.
			if (bVoiceCode) {
				serviceParams.put("codeType", "2");
			}
			serviceParams.put("phoneNo", phoneNumber);
			serviceParams.put("pushType",PushConfig.pushType+"");
			
			// Both callbacks are empty, so this screen does not react to the outcome of the
			// resend.
			UserService.getDataFromServer(serviceParams,
					new ServiceRequester(this) {

						@Override
						public void onResult(ResultEx result) {
						}

						@Override
						public void onError(Integer errCode) {
						}
					});
		}
	}

	/**
	 * Sends the typed code and the trimmed phone number under a request type picked from type.
	 * Types "1", "2" and any unrecognised value fall through to the generic check request. Phone
	 * login also sends the app version, device model, OS version and device ID.
	 */
	private void checkCode() {

		ServiceParams serviceParams = null;
		if (type.equals("3")) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.CHECK_VERIFICATION_CODE_BINDPHONE
							.order());
			serviceParams.put("phoneNo", phoneNumber.trim());
			serviceParams.put("checkCode", et_code.getText().toString().trim());
		} else if (type.equals("4")) {
			serviceParams = new ServiceParams(
					EnumData.RequestType.UNBIND_PHONE_CHECK_VERIFICATION_CODE
							.order());
			serviceParams.put("phoneNo", phoneNumber.trim());
			serviceParams.put("checkCode", et_code.getText().toString().trim());
		} else if (type.equals("-1")) {
			// 登录
			serviceParams = new ServiceParams(
					EnumData.RequestType.LOGIN_PHONE_CHECK.order());
			serviceParams.put("phoneNo", phoneNumber.trim());
			serviceParams.put("checkCode", et_code.getText().toString().trim());
			serviceParams.put("wqVer", DeviceUtil.getVersionName(this));
			serviceParams.put("model", DeviceUtil.getDeviceModel());
			serviceParams.put("sysVer", DeviceUtil.getOSVersion());
			serviceParams.put("mobileId", DeviceUtil.getIMEI());
			
		} else {
			serviceParams = new ServiceParams(
					EnumData.RequestType.CHECK_VERIFICATION_CODE.order(), "");
			serviceParams.put("phoneNo", phoneNumber.trim());
			serviceParams.put("checkCode", et_code.getText().toString().trim());
		}

		UserService.getDataFromServer(serviceParams, new ServiceRequester(
				this) {

			@Override
			public void onResult(ResultEx result) {
				// A failed result is ignored, and the user stays on this screen. On success,
				// registration and reset open their next screens with phoneNumber without
				// finishing this one. Bind, unbind and login close RegActivity and
				// BindPhoneActivity if they are alive, then finish.
				if (result.isSuccess()) {
					if (type.equals("1")) {// 注册
						Intent intent = new Intent(RegCheckActivity.this,
								RegPwdActivity.class);
						intent.putExtra("phoneNumber", phoneNumber);
						startActivity(intent);
					} else if (type.equals("2")) {// 忘记密码
						Intent intent = new Intent(RegCheckActivity.this,
								NewPwdActivity.class);
						intent.putExtra("phoneNumber", phoneNumber);
						startActivity(intent);
					} else if (type.equals("3")) {// 绑定手机
						L.toastShort("绑定手机号成功~");
						if(RegActivity.getInstance()!=null){
							RegActivity.getInstance().finish();
						}
						if(BindPhoneActivity.getInstance()!=null){
							BindPhoneActivity.getInstance().finish();
						}
						finish();
					} else if (type.equals("4")) {// 解除绑定
						L.toastShort("解除绑定成功~");
						if(RegActivity.getInstance()!=null){
							RegActivity.getInstance().finish();
						}
						if(BindPhoneActivity.getInstance()!=null){
							BindPhoneActivity.getInstance().finish();
						}
						finish();
					}else if(type.equals("-1")){
						// Saves the account before branching, so it is stored whether or not the
						// server returned user data.
						WPfCommon.getInstance().put("user_account", phoneNumber.trim());
						LoginUserData data = result.getDataObject(LoginUserData.class);
						// A result that parses to LoginUserData means an existing account.
						// Otherwise the number is treated as new, and the user goes on to set a
						// name and password in RegPwdActivity.
						if(data!=null){
							loginSuccess(result);
						}
						else{
							Intent intent = new Intent(RegCheckActivity.this,RegPwdActivity.class);
							intent.putExtra("phoneNumber", phoneNumber);
							startActivity(intent);
						}
						if(RegActivity.getInstance()!=null){
							RegActivity.getInstance().finish();
						}
						if(BindPhoneActivity.getInstance()!=null){
							BindPhoneActivity.getInstance().finish();
						}
						finish();
					}
				}

			}
		});

	}
	
	/**
	 * Installs the login session: it starts push, stores the company id and user on
	 * CADApplication, then creates the local tables before leaving this screen. An isModifypwd
	 * equal to NOTEDIT_PWD sends the user to UpdateInitPwdActivity; null or any other value goes
	 * to WelcomeActivity.
	 */
	private void loginSuccess(ResultEx result) {
		
		CADApplication.initPush(this);
		LoginUserData data = result.getDataObject(LoginUserData.class);
		CADApplication.setgMCoId(data.getCoId());
		CADApplication.getInstance().setLoginUser(data);
		
		DBHelper.createAllTable();
		
		// 需要修改初始密码
		if (data.getIsModifypwd() != null && data.getIsModifypwd() == EnumData.LoginJoinIsModifyPwdEnum.NOTEDIT_PWD.value()) {
			Intent intent = new Intent(this, UpdateInitPwdActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent =new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();

		}

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.reg_check_btn_next) {
			// Only the length is validated locally. For example, "12345" shows the
			// check_code_error dialog, while "123456" goes to the server.
			if (et_code.getText().toString().trim().length() >= 6)
				checkCode();
			else
				DialogUtil.commonShowDialog(this, getString(R.string.check_code_error)).show();
			
		} else if (v.getId() == R.id.btnUnReceiveMsg) {
			startToActivity(UnReceiveMsgActivity.class);
		}else if(v.getId()==R.id.llVoiceCode){
			if(bVoiceCode){
				getVoiceCode();
			}
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so a pending tick does not update the views of a destroyed activity.
		handler.removeCallbacks(runnable);
		// Clears the static reference only if it still points here, so a newer instance created
		// before this one is destroyed stays reachable.
		if (instance == this) {
			instance = null;
		}
	}

    @Override 
    protected void onResume() {
       super.onResume();
       // Pairs with MobclickAgent.onPause in onPause so the analytics agent sees this page's
       // resume and pause.
       MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() { 
       super.onPause();
        MobclickAgent.onPause(this);
    }
	
}
