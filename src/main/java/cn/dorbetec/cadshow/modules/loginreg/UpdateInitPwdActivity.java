/*
 * Lets a signed-in user replace an initial password by typing a new one twice, checking that both
 * are filled in and equal, then sending its md32 hash to the server. On success the same hash is
 * saved as "user_pwd", the stored login user is marked as having changed its password, and the
 * welcome screen opens. A static instance field exposes the current activity to other screens.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.WelcomeActivity;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;

public class UpdateInitPwdActivity extends SharedDetailTitleActivity {

	private EditText et_pwd1, et_pwd2;
	private Button btn_next;

	private String pwd1, pwd2;
	/**
	 * Set in onCreate so other activities can reach this screen, for example to finish it.
	 */
	private static UpdateInitPwdActivity instance;

	public static UpdateInitPwdActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_upadte_init_pwd);

		sharedTitleView.initTopBanner(instance, "修改初始密码");

		et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		btn_next = (Button) findViewById(R.id.btn_next);

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes entries of only spaces count as empty, and leading or trailing
				// spaces are never part of the saved password.
				pwd1 = et_pwd1.getText().toString().trim();
				pwd2 = et_pwd2.getText().toString().trim();
				if (StrUtil.isEmptyOrNull(pwd1)
						|| StrUtil.isEmptyOrNull(pwd2)) {
					DialogUtil.commonShowDialog(UpdateInitPwdActivity.this,
							"请输入密码").show();
					return;
				}
				// The comparison is exact and case-sensitive, so "Abc" and "abc" are rejected as
				// different.
				if (!pwd1.equals(pwd2)) {
					DialogUtil.commonShowDialog(UpdateInitPwdActivity.this,
							"两次密码输入不一致").show();
					return;
				}

				// 验证后提交密码修改
				modifyPwToNet();
			}
		});
	}

	private void modifyPwToNet() {
		ServiceParams params = new ServiceParams(
				EnumData.RequestType.MODIFY_PW_CONSTRAINT.order());
		// The callback hashes pwd1 again from the field, so the field must keep the value that was
		// checked until the reply arrives.
		params.put("pwd", MD5Util.md32(pwd1));
		UserService.getDataFromServer(true, params, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The stored value is a single md32 hash, which account login hashes once more
					// before sending.
					WPfCommon.getInstance().put("user_pwd",
							MD5Util.md32(pwd1));
					L.toastShort("密码修改成功~");
					// Requires a login user to be set on the application already, because its
					// fields are changed in place and saved back.
					LoginUserData data = CADApplication.getInstance().getLoginUser();
					data.setPwdStatus("1");
					data.setIsModifypwd(EnumData.LoginJoinIsModifyPwdEnum.INEDIT_PWD
							.value());
					CADApplication.getInstance().setLoginUser(data);
					// Finishing first and then starting the welcome screen keeps this page off the
					// back stack.
					finish();
					Intent intent = new Intent(UpdateInitPwdActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
				}
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
