/*
 * Lets the user change an existing password or set a first one, depending on whether XUtil reports
 * a password already set. That answer is stored in flag during onCreate. It picks the title,
 * whether the old-password field is shown, and which hints appear. The right-hand action runs
 * judgePw, which checks the inputs and then calls modifyPwToNet. modifyPwToNet sends both values
 * MD5-hashed through UserService. On success it saves the hashed new password locally, marks the
 * cached login user as having a password, and closes the screen.
 */
package cn.dorbetec.cadshow.modules.me.modify;

import android.os.Bundle;
import android.view.View;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.EditTextWithClear;

/**
 * @ClassName: ModifyPwActivity 
 * @Description: PC端修改、设置密码
 */
public class ModifyPwActivity extends SharedModifySettingActivity {

	/**
	 * Old-password field; it is only shown and required when a password already exists.
	 */
	private EditTextWithClear etOldPw;
	private EditTextWithClear etNewPw;
	private EditTextWithClear etNewRepeatPw;
	/**
	 * True when the account already has a password; it is set once in onCreate and read by
	 * initView and judgePw to switch between the change and first-set modes.
	 */
	private boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pw);
		flag = XUtil.isPwdSeted(); // 密码存在才设置老密码
		if(flag) {
			sharedTitleView.initTopBanner(this, "修改密码");
		} else {
			sharedTitleView.initTopBanner(this, "独立密码");
		}
		initView();
		initData();
	}

	private void initView() {
		etOldPw = (EditTextWithClear) findViewById(R.id.et_current_pw);
		etNewPw = (EditTextWithClear) findViewById(R.id.et_new_pw);
		etNewRepeatPw = (EditTextWithClear) findViewById(R.id.et_new_repeat_pw);
		
		if(flag) { // 有密码
			etOldPw.setVisibility(View.VISIBLE);
			etOldPw.setHint("原密码");
			etNewPw.setHint("新密码");
			etNewRepeatPw.setHint("确认新密码");
			// The tips view is hidden when changing a password and shown only when setting a first
			// one.
			ViewUtils.hideViews(this, R.id.tvTips);
		} else { // 没有密码 直接设置密码
			etOldPw.setVisibility(View.GONE);
			etNewPw.setHint("输入独立密码");
			etNewRepeatPw.setHint("再输一次");
			ViewUtils.showViews(this, R.id.tvTips);
		}
		
	}

	private void initData() {

	}

	@Override
	public void rightClick() {
		// The boolean returned by judgePw is ignored here; every failing check shows its own
		// dialog instead.
		judgePw();
	}

	// 旧密码以前是否跟网页一样 先不判断 只要新老密码一致为准就好了
	private boolean judgePw() {
		boolean result = false;
		
		String oldString = etOldPw.getInputText();
		String newString = etNewPw.getInputText();
		String newRepString = etNewRepeatPw.getInputText();
		// Checks run in this order and stop at the first failure: old password empty (only when
		// flag is set), new empty, new length outside 6 to 20 inclusive, repeat empty, and repeat
		// different from new. For example, a five-character new password shows tip_new_short and
		// nothing is sent.
		if (oldString.length() <= 0 && flag) {
			DialogUtil.commonShowDialog(this, getString(R.string.tip_old_short)).show();
		} else if (newString.equals("") || newString == null)
			DialogUtil.commonShowDialog(this, getString(R.string.tip_new_not_empty)).show();
		else if (newString.length() < 6 || newString.length() > 20)
			DialogUtil.commonShowDialog(this, getString(R.string.tip_new_short)).show();
		else if (newRepString.equals("") || newRepString == null){
			DialogUtil.commonShowDialog(this, getString(R.string.tip_repeat_not_empty)).show();
		} else if (!newRepString.equals(newString)){
			DialogUtil.commonShowDialog(this, getString(R.string.tip_repeat_not_equal)).show();
		}
		else {
			// Reached only when every check passes; when flag is false, the text of the hidden old
			// field is still passed on and hashed.
			modifyPwToNet(oldString, newString);
			result = true;
		}
		return result;
	}
	
	private void modifyPwToNet(String old, final String newStr) {
		// Both the old and new passwords are hashed with MD5Util.md32 before they go into the
		// request, so the plain text is not sent.
		final ServiceParams params = new ServiceParams(EnumData.RequestType.MODIFY_PW.order());
		params.put("oldPwd", MD5Util.md32(old));
		params.put("pwd", MD5Util.md32(newStr));
		UserService.getDataFromServer(true, params, new ServiceRequester(this) {
			
			@Override
			public void onResult(ResultEx resultEx) {
				// Only success is handled; otherwise the screen stays open with the typed values
				// intact.
				if(resultEx.isSuccess()) {
					L.toastShort("密码修改成功~");
					
					// 保存新密码
					WPfCommon.getInstance().put("user_pwd", MD5Util.md32(newStr));
					
					// After user_pwd is stored above, pwdStatus "1" is written back to the
					// application's login user so the cached user records that a password now
					// exists.
					LoginUserData user = CADApplication.getInstance().getLoginUser();
					user.setPwdStatus("1");
					CADApplication.getInstance().setLoginUser(user);
					
					finish();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the MobclickAgent call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
