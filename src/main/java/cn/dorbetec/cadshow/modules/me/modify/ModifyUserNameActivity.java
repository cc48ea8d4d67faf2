/*
 * Edits the user's display name locally and hands the accepted name back to the caller through
 * setResult, without a network request. An unchanged name closes the screen. An invalid one shows
 * a toast and keeps the screen open.
 */
package cn.dorbetec.cadshow.modules.me.modify;

import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.cadshow.R;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.RegexUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.EditTextWithClear;

/**
 * @ClassName: ModifyUserNameActivity 
 * @Description: 修改用户名
 */
public class ModifyUserNameActivity extends SharedModifySettingActivity {

	private EditTextWithClear editTextName;
	private String orgName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		
		orgName = getIntent().getStringExtra("name");
		initView();
		initData();
	}

	private void initView() {
		editTextName = (EditTextWithClear) findViewById(R.id.edittxt_name);
	}

	private void initData() {
		if (StrUtil.notEmptyOrNull(orgName)) {
			editTextName.setInputText(orgName);
			// Places the cursor after the prefilled name.
			editTextName.getEtReused().setSelection(orgName.length());
		}
	}

	@Override
	public void rightClick() {
		String text = editTextName.getInputText();
		
		// An unchanged name closes the screen without setting a result.
		if (text.equals(orgName)) {
			finish();
		} else if (RegexUtil.matchString(text, "^[\\u4e00-\\u9fa5a-zA-Z_0-9. -]{2,20}$")) {
			Intent newIntent = new Intent();
			newIntent.putExtra("name", text);
			setResult(RESULT_OK, newIntent);
			finish();
		} else {
			L.toastShort(getString(R.string.tip_illeage_format));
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
