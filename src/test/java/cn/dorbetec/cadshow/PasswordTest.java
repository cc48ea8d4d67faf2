/*
 * Robolectric tests for recovering a password by phone and by email, replacing an initial
 * password, and the local rules for names and passwords. Screens are driven through helpers
 * statically imported from RegisterTest against a StubServer from AppRun.server(). Verification
 * codes are read back from the stub with lastCode instead of being received. Success paths end on
 * BottomMenuActivity and check that the new password was stored; failure paths check that the
 * screen stays put and shows the expected message.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;

import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.loginreg.NewPwdActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegPwdActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegSuccessActivity;
import cn.dorbetec.cadshow.modules.loginreg.UpdateInitPwdActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailCheckActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailInputActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailNewPwdActivity;
import cn.dorbetec.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static cn.dorbetec.cadshow.RegisterTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 手机 / 邮箱找回密码、修改初始密码，以及密码、姓名规则 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/** 登录页“忘记密码”对话框的一项 */
	static Activity findPwd(int itemId) {
		// Opens a fresh login screen and its forget-password dialog, clicks the dialog item with
		// the given view id, and returns the screen that await reports for the login activity.
		Activity login = loginScreen();
		login.findViewById(R.id.login_btn_forget).performClick();
		// The tests pass 100899 for the path that reaches RegActivity and 100898 for the one that
		// reaches EmailInputActivity.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(itemId).performClick();
		return await(login);
	}

	@Test
	public void forgotPasswordByPhone() {
		StubServer s = AppRun.server();
		s.addUser("13900000411", "old0411");
		Activity a = findPwd(100899);
		assertTrue(a instanceof RegActivity);
		// Requests a code for the phone, then enters the code the stub recorded for it; checkCode
		// returns the following screen.
		a = checkCode(sendCode(a, "13900000411"), s.lastCode("13900000411"));
		assertTrue(a instanceof NewPwdActivity);
		text(a, R.id.new_pwd_et_new_pwd, "new0411");
		a = click(a, R.id.new_pwd_btn_next);
		assertTrue(a instanceof RegSuccessActivity);
		// Recovery stores the new password just as a login does.
		pwdStored("new0411");
		// The success page's button logs in with the new password and lands on the tab screen.
		assertTrue(click(a, R.id.reg_success_btn_next) instanceof BottomMenuActivity);
		// 旧密码不能再登录
		login("13900000411", "old0411");
		assertTrue(toasted("密码错误"));
	}

	@Test
	public void forgotPasswordByEmail() {
		StubServer s = AppRun.server();
		String mid = s.addUser("u0412@test.cn", "old0412");
		Activity a = findPwd(100898);
		assertTrue(a instanceof EmailInputActivity);
		text(a, R.id.et_email, "u0412@test.cn");
		// Kept so that a new code can be requested from this same input screen after the first one
		// expires.
		Activity input = a;
		a = click(a, R.id.reg_btn_next);
		assertTrue(a instanceof EmailCheckActivity);
		// The not-received button leads to a screen that contains the tips text.
		assertTrue(AppRun.screen(click(a, R.id.btnUnReceiveMsg)).contains(str(R.string.un_receive_msg_tips)));
		a = checkCode(a, s.lastCode("u0412@test.cn"));
		assertTrue(a instanceof EmailNewPwdActivity);
		// 验证码已过期：新密码未被接受，不存账号和密码；重新获取验证码
		s.expireCode("u0412@test.cn");
		text(a, R.id.new_pwd_et_new_pwd, "new0412");
		a.findViewById(R.id.new_pwd_btn_next).performClick();
		assertTrue(toasted("请先校验验证码"));
		assertNull(WPfCommon.getInstance().get("user_account", String.class));
		assertNull(WPfCommon.getInstance().get("user_pwd", String.class));
		// Submits the email again from the saved input screen to get a new code, then verifies it,
		// which opens a fresh new-password screen.
		a = checkCode(click(input, R.id.reg_btn_next), s.lastCode("u0412@test.cn"));
		text(a, R.id.new_pwd_et_new_pwd, "new0412");
		a = click(a, R.id.new_pwd_btn_next);
		pwdStored("new0412");
		// 成功页以邮箱和新密码登录
		assertTrue(click(a, R.id.reg_success_btn_next) instanceof BottomMenuActivity);
		// The logged-in user must be the email account created above, matched by mid.
		assertEquals(mid, CADApplication.getInstance().getLoginUser().getMid());
	}

	@Test
	public void initialPasswordChanged() {
		StubServer s = AppRun.server();
		s.addUser("13900000413", "init0413");
		// Marks the account as having an initial password, so the login below leads to
		// UpdateInitPwdActivity rather than the tabs.
		s.setInitialPwd("13900000413");
		Activity a = await(login("13900000413", "init0413"));
		assertTrue(a instanceof UpdateInitPwdActivity);
		text(a, R.id.et_pwd1, "new0413");
		text(a, R.id.et_pwd2, "new0413");
		// Both fields match, so saving goes straight to the tabs.
		assertTrue(click(a, R.id.btn_next) instanceof BottomMenuActivity);
		pwdStored("new0413");
		// 新密码登录直接进入应用
		assertTrue(await(login("13900000413", "new0413")) instanceof BottomMenuActivity);
	}

	@Test
	public void passwordAndNameRules() {
		// No server is started here; every case must be stopped by the screen's own checks.
		Activity a = start(RegPwdActivity.class, "phoneNumber", "13900000414");
		// Each row holds a name, a password and the expected dialog message; for example the
		// one-character name 李 with a valid password gives name_error, and the five-character
		// password 12345 gives pwd_too_short.
		String[][] cases = { { "", "x", str(R.string.name_null) }, { "李", "pw0414", str(R.string.name_error) },
				{ "李四#", "pw0414", str(R.string.name_error) }, { "李四", "", str(R.string.pwd_null) },
				{ "李四", "12345", str(R.string.pwd_too_short) } };
		for (String[] c : cases) {
			text(a, R.id.reg_pwd_et_name, c[0]);
			text(a, R.id.reg_pwd_et_pwd, c[1]);
			// Both fields are overwritten each round, so one case cannot leak into the next; stays
			// asserts that the click did not leave the screen.
			assertTrue(stays(a, R.id.reg_pwd_btn_next));
			assertEquals(c[2], dialogMessage());
		}
		a = start(NewPwdActivity.class, "phoneNumber", "13900000414");
		text(a, R.id.new_pwd_et_new_pwd, "12345");
		assertTrue(stays(a, R.id.new_pwd_btn_next));
		assertEquals(str(R.string.pwd_too_short), dialogMessage());
		// With only the first field filled, the screen asks for the password; a different second
		// entry reports that the two do not match.
		a = start(UpdateInitPwdActivity.class);
		text(a, R.id.et_pwd1, "pw0414");
		assertTrue(stays(a, R.id.btn_next));
		assertEquals("请输入密码", dialogMessage());
		text(a, R.id.et_pwd2, "pw0415");
		assertTrue(stays(a, R.id.btn_next));
		assertEquals("两次密码输入不一致", dialogMessage());
	}
}
