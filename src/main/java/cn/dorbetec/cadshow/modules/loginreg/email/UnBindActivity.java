/*
 * Tells the user that no phone number or email is bound and offers a button that opens the
 * matching binding flow. The "type" extra selects phone only when it equals "phone". Any other
 * value, or no value, means email.
 */
package cn.dorbetec.cadshow.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegActivity;

import com.sytevio.utils.ViewUtils;

/**
 * 未绑定手机号或邮箱时（"type"：phone / email）：去绑定
 */
public class UnBindActivity extends SharedDetailTitleActivity {

	private boolean bPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		// Calling equals on the literal makes a missing extra give false instead of throwing.
		bPhone = "phone".equals(getIntent().getStringExtra("type"));
		String what = bPhone ? "手机号" : "邮箱";
		sharedTitleView.initTopBanner(this, "绑定" + what);
		((TextView) findViewById(R.id.tvBindTitle)).setText("当前未绑定" + what);
		((Button) findViewById(R.id.btnBind)).setText("绑定" + what);
		ViewUtils.hideView(findViewById(R.id.btnUnBind));
		findViewById(R.id.btnBind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBind) {
			Intent intent;
			if (bPhone) {
				intent = new Intent(this, RegActivity.class);
				// The phone flow receives the String "3" while the email flow below receives the
				// int 2. Each receiving screen must read the extra with the matching getter.
				intent.putExtra("type", "3");
			} else {
				intent = new Intent(this, EmailInputActivity.class);
				intent.putExtra("type", 2);
			}
			startActivity(intent);
			// Closing this screen means back from the binding flow does not return here.
			finish();
		}
	}
}
