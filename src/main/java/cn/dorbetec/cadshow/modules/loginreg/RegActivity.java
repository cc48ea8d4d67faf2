/*
 * Phone number entry screen shared by several flows, chosen by the "type" extra: "1" requests a
 * registration code, "2" a password-recovery code, "3" a phone-binding code, and "-1" a phone
 * login. The type decides which of the terms row, the QQ login row and the blank view are hidden.
 * The next button checks the number, sends the matching request through UserService, and opens
 * RegCheckActivity with the number and type. It does so on success, and also when the server
 * reports the send limit.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.WebViewData;
import cn.dorbetec.cadshow.data.global.GlobalConstants;
import cn.dorbetec.cadshow.modules.WebViewActivity;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;

public class RegActivity extends SharedDetailTitleActivity {

	private static RegActivity instance;

	private Button btn_next, btn_law;

	private EditText et_phone;

	LinearLayout llLaw;

	private LinearLayout llQQLogin;

	private CheckBox cb_sure;

	/**
	 * Controls whether the next button sends the request or shows the terms dialog. It starts true
	 * in initMain and then follows the checkbox.
	 */
	private boolean can_next = false;

	/**
	 * Flow code taken from the launching intent; reg and the view setup both branch on it.
	 */
	private String type = "";
	
	private boolean bReq = false;
	
	public static RegActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		instance = this;
		
		type = getIntent().getExtras().getString("type");
		sharedTitleView.setTitle("填写手机号");
		setSupportActionBar(sharedTitleView);

		initView();
		initMain();
	}

	private void initView() {
		btn_next = (Button) findViewById(R.id.reg_btn_next);
		btn_law = (Button) findViewById(R.id.reg_btn_law);
		et_phone = (EditText) findViewById(R.id.reg_et_phone);
		llQQLogin = (LinearLayout) findViewById(R.id.llQQLogin);
		
		String userAccount = WPfCommon.getInstance().get("user_account", String.class);
		// A saved account pre-fills the field only when it passes StrUtil.isMobile and the flow is
		// not "3".
		if(!StrUtil.isEmptyOrNull(userAccount) && !type.equals("3")) {
			if(StrUtil.isMobile(userAccount))
				et_phone.setText(userAccount);
		}
		
		cb_sure = (CheckBox) findViewById(R.id.reg_cb_sure);

		StrUtil.etSelectionLast(et_phone);

		llLaw = (LinearLayout)findViewById(R.id.llLaw);
		
		// The terms row is hidden for phone login ("-1") and recovery ("2"). Recovery also hides
		// the blank view.
		if(StrUtil.notEmptyOrNull(type) && type.equals("-1")) {
			llLaw.setVisibility(View.GONE);
		}
		
		if(StrUtil.notEmptyOrNull(type) && type.equals("2")) {
			
			llLaw.setVisibility(View.GONE);
			ViewUtils.hideViews(this, R.id.blank);
		}
		
	}

	private void initMain() {
		// The QQ row is hidden for every type; its click branch in onClick does nothing.
		ViewUtils.hideViews(this, R.id.llQQLogin);
	    if(type.equals("3")) {
	    	llLaw.setVisibility(View.GONE);
	    	llQQLogin.setVisibility(View.GONE);
	    }
	    
	    llQQLogin.setOnClickListener(this);

		btn_next.setOnClickListener(this);
		btn_law.setOnClickListener(this);

		// Starts true, so next works before the checkbox is ever touched; only unchecking it
		// blocks progress.
		can_next = true;
		
		cb_sure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					can_next = true;
				} else {
					can_next = false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The terms button opens WebViewActivity on LAW_URL with the bHideMore extra set.
		if (v.getId() == R.id.reg_btn_law) {
			Intent intent = new Intent(RegActivity.this, WebViewActivity.class);
			intent.putExtra("WebViewData", new WebViewData("使用条款和隐私政策", GlobalConstants.LAW_URL));
			intent.putExtra("bHideMore", true);
			startActivity(intent);
		} else if (v.getId() == R.id.reg_btn_next) {
			if (can_next) {
				reg();
			} else {
				DialogUtil.commonShowDialog(this, getString(R.string.reg_law)).show();
			}
		}
		else if (v.getId() == R.id.llQQLogin) {
		}

	}

	// 注册
	private void reg() {
		// Types "3" and "-1" use the one-argument ServiceParams constructor, while "1" and "2"
		// also pass an empty string.
		ServiceParams serviceParams = null;
		if (type.equals("1")) {
			// 注册获取验证码
			serviceParams = new ServiceParams(EnumData.RequestType.GET_VERIFICATION_CODE.order(), "");
		} else if (type.equals("2")) {
			// 找回密码获取验证码
			serviceParams = new ServiceParams(EnumData.RequestType.GET_VERIFICATION_CODE_FOR_FIND_PWD.order(), "");
		} else if(type.equals("3")) {
			// 绑定手机号获取验证码
			serviceParams = new ServiceParams(EnumData.RequestType.GET_VERIFICATION_CODE_BINDPHONE.order());
		} else if(type.equals("-1")) {
			// 用手机号登录
			serviceParams = new ServiceParams(EnumData.RequestType.LOGIN_PHONE.order());
		}

		String phoneNo = et_phone.getText().toString().trim();

		// Only empty input and input shorter than 11 characters are rejected here. For example,
		// "1380013800" (10 characters) fails, while longer input passes on to the server.
		if (StrUtil.isEmptyOrNull(phoneNo)) {
			L.toastShort("手机号码不能为空");
			return;
		}
		if (phoneNo.length() < 11) {
			L.toastShort("手机号码格式不正确");
			return;
		}

		serviceParams.put("phoneNo", phoneNo);

		UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {
			
			@Override
			public void onResult(ResultEx result) {
				
				// The number is read and trimmed again from the field, and type is passed so
				// RegCheckActivity knows the flow.
				Intent intent = new Intent(RegActivity.this, RegCheckActivity.class);
				intent.putExtra("phoneNumber", et_phone.getText().toString().trim());
				intent.putExtra("type", type);
				startActivity(intent);
			}
			
			@Override
			public void onError(Integer errCode) {
				
				// The send-limit error still opens the check screen with the same extras. Any
				// other code goes to the default ServiceRequester error handling.
				if(errCode == EnumData.ErrorCodeType.AUTH_MOBILE_SEND_LIMIT.order()) {
					Intent intent = new Intent(RegActivity.this, RegCheckActivity.class);
					intent.putExtra("phoneNumber", et_phone.getText().toString().trim());
					intent.putExtra("type", type);
					startActivity(intent);
				} else
					super.onError(errCode);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
