/*
 * Lets the user set a new password after an email code check. The email arrives as an intent
 * extra, and the entered password is trimmed and must be at least six characters long. Its MD5
 * hash is sent with the email in an EMAIL_UPDATE_PWD request. On success the account and hashed
 * password are saved in WPfCommon, the success screen opens, and the email input and check screens
 * close along with this one.
 */
package cn.dorbetec.cadshow.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.loginreg.RegSuccessActivity;

import com.sytevio.utils.MD5Util;

/**
 * 邮箱验证码核对后设置新密码
 */
public class EmailNewPwdActivity extends SharedDetailTitleActivity {

	private EditText etNewPwd;
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pwd);
		sharedTitleView.initTopBanner(this, "设置新密码");
		email = getIntent().getStringExtra("email");

		etNewPwd = (EditText) findViewById(R.id.new_pwd_et_new_pwd);
		((TextView) findViewById(R.id.new_pwd_tv_tips)).setText("你的邮箱:" + email + ", 验证成功!");
		findViewById(R.id.new_pwd_btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.new_pwd_btn_next) {
			String pwd = etNewPwd.getText().toString().trim();
			// Length is counted after trimming, so "  abc12 " becomes "abc12" with five characters
			// and is rejected.
			if (pwd.length() >= 6) {
				newPwd(pwd);
			} else {
				DialogUtil.commonShowDialog(this, getString(R.string.pwd_too_short)).show();
			}
		}
	}

	private void newPwd(String pwd) {
		ServiceParams serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_UPDATE_PWD.order(), "");
		serviceParams.put("email", email);
		// Only the hash is sent, and the same md32 value is saved below on success.
		serviceParams.put("pwd", MD5Util.md32(pwd));

		UserService.getDataFromServer(true, serviceParams, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// Values are saved only when the server reports success. On failure nothing is
					// stored and the screen stays open.
					WPfCommon.getInstance().put("user_account", email);
					WPfCommon.getInstance().put("user_pwd", MD5Util.md32(pwd));
					// 与手机找回密码相同：成功页，再用新密码登录
					Intent intent = new Intent(EmailNewPwdActivity.this, RegSuccessActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("coName", "");
					startActivity(intent);
					// The static accessors can return null when those screens are already gone,
					// which is why each is checked before finish is called.
					if (EmailInputActivity.getInstance() != null) {
						EmailInputActivity.getInstance().finish();
					}
					if (EmailCheckActivity.getInstance() != null) {
						EmailCheckActivity.getInstance().finish();
					}
					finish();
				}
			}
		});
	}
}
