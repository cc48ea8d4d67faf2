/*
 * Lets a user whose phone number was just verified choose a new password. The number arrives in
 * the "phoneNumber" extra and is shown in the tip text. The next button accepts a trimmed password
 * of at least six characters and sends it MD5-hashed with the number in a SET_NEW_PWD request. On
 * success it saves the number and the hashed password as the stored login and opens
 * RegSuccessActivity with type "2".
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;

public class NewPwdActivity extends SharedDetailTitleActivity implements View.OnClickListener {

	/**
	 * Set in onCreate so other screens can reach this activity through getInstance.
	 */
	private static NewPwdActivity instance;
	Button btn_next;
	EditText et_new_pwd;
	TextView tv_tips;

	String phoneNumber = "";

	public static NewPwdActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_new_pwd);
		// The launcher must supply extras; a missing key leaves phoneNumber null, and the tip then
		// reads "null".
		phoneNumber = getIntent().getExtras().getString("phoneNumber");
		btn_next = (Button) findViewById(R.id.new_pwd_btn_next);
		et_new_pwd = (EditText) findViewById(R.id.new_pwd_et_new_pwd);
		StrUtil.etSelectionLast(et_new_pwd);
		tv_tips = (TextView) findViewById(R.id.new_pwd_tv_tips);
		tv_tips.setText("你的手机号:" + phoneNumber + ", 验证成功!");

		StrUtil.etSelectionLast(et_new_pwd);

		initMain();

	}

	private void initMain() {
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.new_pwd_btn_next) {
			// Example: "  abc12  " trims to "abc12", five characters, so the too-short dialog
			// appears, while "abc123" passes.
			if (!StrUtil.isEmptyOrNull(et_new_pwd.getText().toString().trim())
					&& et_new_pwd.getText().toString().trim().length() >= 6) {
				newPwd();
			} else {
				DialogUtil.commonShowDialog(this, this.getString(R.string.pwd_too_short)).show();
			}
		}
	}

	private void newPwd() {
		// The second constructor argument is an empty string. The request sends the phone number
		// and a single MD5 hash of the trimmed password.
		ServiceParams serviceParams = new ServiceParams(EnumData.RequestType.SET_NEW_PWD.order(), "");
		serviceParams.put("phoneNo", phoneNumber);

		String pwd = et_new_pwd.getText().toString().trim();
		pwd = MD5Util.md32(pwd);
		serviceParams.put("pwd", pwd);

		UserService.getDataFromServer(true, serviceParams, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The stored hash is recomputed from the field when the reply arrives, so it
					// matches the value sent only if the field was not edited meanwhile.
					WPfCommon.getInstance().put("user_account", phoneNumber);
					WPfCommon.getInstance().put("user_pwd", MD5Util.md32(et_new_pwd.getText().toString().trim()));
					Intent intent = new Intent(NewPwdActivity.this, RegSuccessActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("coName", "");
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent can track time spent on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
