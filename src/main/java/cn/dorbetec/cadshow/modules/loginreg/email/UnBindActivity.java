package cn.dorbetec.cadshow.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.modules.loginreg.RegCheckActivity;
import cn.dorbetec.cadshow.modules.me.data.UserInfoData;

import com.sytevio.utils.ViewUtils;

/**
 * 解绑手机号或邮箱（"type"：phone / email），发验证码后到核对页完成
 */
public class UnBindActivity extends SharedDetailTitleActivity {

	private boolean bPhone;
	private String bindStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		bPhone = "phone".equals(getIntent().getStringExtra("type"));
		sharedTitleView.initTopBanner(this, bPhone ? "解绑手机号" : "解绑邮箱");

		UserInfoData info = getDbUtil().findById(getMid(), UserInfoData.class);
		if (info != null) {
			bindStr = bPhone ? info.getMobile() : info.getEmail();
		}
		((TextView) findViewById(R.id.tvBindTitle)).setText((bPhone ? "当前绑定的手机号：" : "当前绑定的邮箱：") + bindStr);
		ViewUtils.hideView(findViewById(R.id.btnBind));
		findViewById(R.id.btnUnBind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnUnBind) {
			unBind();
		}
	}

	private void unBind() {
		ServiceParams serviceParams;
		if (bPhone) {
			serviceParams = new ServiceParams(EnumData.RequestType.UNBIND_PHONE_REQ.order());
			serviceParams.put("phoneNo", bindStr);
		} else {
			serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_SEND_CODE_BIND.order());
			serviceParams.put("optype", "3");
			serviceParams.put("email", bindStr);
		}
		UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					Intent intent;
					if (bPhone) {
						intent = new Intent(UnBindActivity.this, RegCheckActivity.class);
						intent.putExtra("type", "4");
						intent.putExtra("phoneNumber", bindStr);
					} else {
						intent = new Intent(UnBindActivity.this, EmailCheckActivity.class);
						intent.putExtra("type", 4);
						intent.putExtra("email", bindStr);
					}
					startActivity(intent);
					finish();
				}
			}
		});
	}
}
