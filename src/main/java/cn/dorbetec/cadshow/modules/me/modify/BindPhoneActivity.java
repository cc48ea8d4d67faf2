package cn.dorbetec.cadshow.modules.me.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.modules.loginreg.RegActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegCheckActivity;

import com.umeng.analytics.MobclickAgent;

public class BindPhoneActivity extends SharedDetailTitleActivity {

	private static BindPhoneActivity instance;

	public static BindPhoneActivity getInstance() {
		return instance;
	}

	private TextView tvBindTitle;
	private Button btnBind;
	private Button btnUnBind;
	private int type = 1;
	private String bindPhone = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		instance = this;

		sharedTitleView.initTopBanner(instance, "绑定手机号");

		type = this.getIntent().getExtras().getInt("type");
		bindPhone = this.getIntent().getExtras().getString("bindPhone");

		tvBindTitle = (TextView) findViewById(R.id.tvBindTitle);
		btnBind = (Button) findViewById(R.id.btnBind);
		btnUnBind = (Button) findViewById(R.id.btnUnBind);

		if (type == 1) {
			btnUnBind.setVisibility(View.VISIBLE);
		} else {
			btnUnBind.setVisibility(View.GONE);
		}

		btnBind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case 1:
					Intent intent = new Intent(BindPhoneActivity.this,
							RegActivity.class);
					intent.putExtra("type", "3");
					BindPhoneActivity.this.startActivity(intent);
					break;
				case 2:
					Intent intent2 = new Intent(BindPhoneActivity.this,
							RegActivity.class);
					intent2.putExtra("type", "3");
					BindPhoneActivity.this.startActivity(intent2);
					break;
				default:
					break;
				}
			}
		});

		btnUnBind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				unBingPhone();
			}
		});

		if (type == 1) {
			tvBindTitle.setText("当前绑定的手机号：" + bindPhone);
			btnBind.setText("更换手机号");
		}

	}

	private void unBingPhone() {
		ServiceParams sParams = new ServiceParams(
				EnumData.RequestType.UNBIND_PHONE_REQ.order());
		sParams.put("phoneNo", bindPhone);
		UserService.getDataFromServer(sParams, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx baseResult) {
				if (baseResult.isSuccess()) {
					Intent intent = new Intent(BindPhoneActivity.this,
							RegCheckActivity.class);
					intent.putExtra("type", "4");
					intent.putExtra("phoneNumber",
							BindPhoneActivity.this.bindPhone);
					BindPhoneActivity.this.startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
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
