/*
 * Shows a fixed help text about not receiving a verification code, as a padded TextView placed in
 * the shared container.
 */
package cn.dorbetec.cadshow.modules.loginreg;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;

/**
 * 收不到验证码时的帮助说明
 */
public class UnReceiveMsgActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		sharedTitleView.initTopBanner(this, "收不到验证码");

		TextView tvTips = new TextView(this);
		int pad = XUtil.dip2px(16);
		tvTips.setPadding(pad, pad, pad, pad);
		// Adds no fixed extra spacing and scales each line's height by 1.3.
		tvTips.setLineSpacing(0, 1.3f);
		tvTips.setText(R.string.un_receive_msg_tips);
		((ViewGroup) findViewById(R.id.container)).addView(tvTips);
	}
}
