/*
 * Edits the account's 微洽号, starting from the current value, change count and flag passed in by the
 * caller. On the right-hand action, unchanged text just closes the screen. If an ID already
 * existed, a confirmation dialog is shown first, and its positive button calls saveToNet. If there
 * was no ID, the value is saved straight away. saveToNet sends the new value only when the flag is
 * "0", and on success returns the new ID and an incremented count to the caller through setResult.
 */
package cn.dorbetec.cadshow.modules.me.modify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.modules.me.data.UserInfoParams;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.EditTextWithClear;

/**
 * @ClassName: ModifySytevioNameActivity 
 * @Description: 修改微洽号
 */
public class ModifySytevioNameActivity extends SharedModifySettingActivity {

	private EditTextWithClear editTextSytevio;
	private String orgWqia;
	/**
	 * Change flag from the caller; saveToNet sends only when it is "0", and a missing extra makes
	 * that equals call throw a NullPointerException.
	 */
	private String modifyFlag;
	/**
	 * Previous change count as a string; it may be null or the literal text "null".
	 */
	private String modifyCount;
	private Dialog mDialog;
	/**
	 * Text read from the field at the most recent rightClick; saveToNet sends this value.
	 */
	private String sytevio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sytevio);
		
		orgWqia = getIntent().getStringExtra("sytevio");
		modifyCount = getIntent().getStringExtra("sytevio_count");
		modifyFlag = getIntent().getStringExtra("sytevio_flag");
		
		initView();
		initData();
	}

	private void initView() {
		editTextSytevio = (EditTextWithClear) findViewById(R.id.edittxt_sytevio);
	}

	private void initData() {
		if (StrUtil.notEmptyOrNull(orgWqia)) {
			editTextSytevio.setInputText(orgWqia);
		}
	}

	private void saveToNet() {
		if(sytevio != null && modifyFlag.equals("0")) {
			UserInfoParams paramUserInfo = new UserInfoParams(EnumData.RequestType.MODIFY_USER_INFO.order());
			paramUserInfo.setmNo(sytevio);
			UserService.getDataFromServer(paramUserInfo, new ServiceRequester(this) {

				@Override
				public void onResult(ResultEx resultEx) {
					L.e("resultEx = " + resultEx);
					if (resultEx.isSuccess()) {
						Integer mNoCount = 0;

						// The count is incremented: "2" becomes 3, while null or "null" becomes 1.
						// It goes back as an Integer extra even though it was read as a String.
						if (null != modifyCount && !modifyCount.equals("null"))
							mNoCount = Integer.valueOf(modifyCount) + 1;
						else
							mNoCount = 1;

						Intent newIntent = new Intent();
						newIntent.putExtra("sytevio", sytevio);
						newIntent.putExtra("sytevio_count", mNoCount);
						// The caller receives the new ID and count through this result intent.
						setResult(RESULT_OK, newIntent);
						finish();
					}
				}
			});
		}
	}
	
	@Override
	public void rightClick() {
		sytevio = editTextSytevio.getInputText();
		String msg = getString(R.string.dialog_sytevio_title_content) + sytevio;
		// The confirmation dialog, which shows the new value, is built on every click even when it
		// ends up not being shown.
		mDialog = DialogUtil.initCommonDialog(this, listener, msg);
		
		if (sytevio.equals(orgWqia)) {
			finish();
		} else if(StrUtil.notEmptyOrNull(orgWqia)) {
			mDialog.show();
		} else {
			saveToNet();
		}
	}
	
	/**
	 * The positive button dismisses the dialog and saves; the negative button only dismisses; any
	 * other button does nothing.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE:
				dialog.dismiss();
				saveToNet();
				break;
			case Dialog.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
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
