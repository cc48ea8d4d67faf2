/*
 * Collects a display name and password after the phone number has been verified, validates both
 * locally, then sends a registration request with the password hashed by MD5Util. On success it
 * stores the account, the hashed password and a new-registration flag in WPfCommon, and opens
 * RegSuccessActivity with type "4". A static instance is exposed through getInstance and cleared
 * on destroy.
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
import com.sytevio.utils.RegexUtil;
import com.sytevio.utils.StrUtil;

public class RegPwdActivity extends SharedDetailTitleActivity {

	EditText et_name, et_pwd;
	Button btn_next;
	TextView tv_show;
	String phoneNumber = "";
	String coId;
	String enterpriseName;
	
	private static RegPwdActivity instance = null;
	
	public static RegPwdActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_reg_pwd);
		// The extras must carry phoneNumber; RegCheckActivity supplies it when it opens this
		// screen.
		phoneNumber = this.getIntent().getExtras().getString("phoneNumber");
		sharedTitleView.initTopBanner(instance,"填写个人信息");
		et_name = (EditText) findViewById(R.id.reg_pwd_et_name);
		et_pwd = (EditText) findViewById(R.id.reg_pwd_et_pwd);
		StrUtil.etSelectionLast(et_name,et_pwd);

		tv_show = (TextView) findViewById(R.id.reg_pwd_tv_show);
		btn_next = (Button) findViewById(R.id.reg_pwd_btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each showing its own dialog:
				// empty name, name pattern, empty password, then a password shorter than 6
				// characters after trimming.
				if (StrUtil.isEmptyOrNull(et_name.getText().toString().trim())) {
					DialogUtil.commonShowDialog(RegPwdActivity.this,getString(R.string.name_null)).show();
					return;
				} else if (!RegexUtil.matchString(et_name.getText().toString().trim(),
								"^[\\u4e00-\\u9fa5a-zA-Z_0-9. -]{2,20}$")) {
					DialogUtil.commonShowDialog(RegPwdActivity.this,getString(R.string.name_error)).show();
					return;
				} else if (StrUtil.isEmptyOrNull(et_pwd.getText().toString().trim())) {
					DialogUtil.commonShowDialog(RegPwdActivity.this,getString(R.string.pwd_null)).show();
					return;
				} else if (et_pwd.getText().toString().trim().length() < 6) {
					DialogUtil.commonShowDialog(RegPwdActivity.this, getString(R.string.pwd_too_short)).show();
					return;
				} else {
					register();
				}
			}
		});

		tv_show.setText("你的手机号:" + phoneNumber + ", 验证成功!");
		
	}

	private void register() {
		ServiceParams serviceParams = new ServiceParams(
				EnumData.RequestType.REG_BY_PHONE_NO_NEW.order(), "");
		serviceParams.put("mName", et_name.getText().toString().trim());
		serviceParams.put("phoneNo", phoneNumber.trim());

		String pwd = et_pwd.getText().toString().trim();
		// The server receives the md32 digest of the trimmed password, not the typed text.
		pwd = MD5Util.md32(pwd);

		serviceParams.put("pwd", pwd);
		UserService.getDataFromServer(true,serviceParams,new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// key_new_reg flags a fresh registration. user_pwd holds the same digest that
					// was sent, recomputed from the password field.
					WPfCommon.getInstance().put("key_new_reg", true);
					WPfCommon.getInstance().put("user_account", phoneNumber);
					WPfCommon.getInstance().put("user_pwd",MD5Util.md32(et_pwd.getText().toString().trim()));
					Intent intent = new Intent(RegPwdActivity.this,RegSuccessActivity.class);
					intent.putExtra("type", "4");
					startActivity(intent);
				}
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only when it still points to this activity, so a newer
		// instance stays reachable.
		if (instance == this) {
			instance = null;
		}
	}

    @Override 
    protected void onResume() {
       super.onResume();
       // Paired with MobclickAgent.onPause in onPause for analytics page tracking.
       MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() { 
       super.onPause();
        MobclickAgent.onPause(this);
    }

}
