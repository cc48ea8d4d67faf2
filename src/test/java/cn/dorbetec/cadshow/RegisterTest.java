/*
 * Walks the sign-up and sign-in flows: a phone number on RegActivity, the code on
 * RegCheckActivity, name and password on RegPwdActivity, then RegSuccessActivity and the bottom
 * menu. The static helpers chain these steps. click and checkCode wait in await until some screen
 * has been started and then follow to it, while stays clicks and checks that the same screen
 * remains. Codes are read back from StubServer.lastCode, so the tests type exactly what the server
 * issued. Refused input is observed through toasts, polled with toasted when a server reply is
 * involved, or through the latest AlertDialog's message.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.global.GlobalConstants;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.WebViewActivity;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegCheckActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegPwdActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegSuccessActivity;
import cn.dorbetec.stubserver.StubServer;

import com.sytevio.utils.MD5Util;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 手机号注册、短信验证码登录、第三方登录，手机号与验证码的错误分支 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	static LoginActivity loginScreen() {
		return (LoginActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** 登录页填账号密码后点登录（回执另等） */
	static LoginActivity login(String account, String pwd) {
		LoginActivity a = loginScreen();
		text(a, R.id.login_et_account, account);
		text(a, R.id.login_et_pwd, pwd);
		// Runs pending main-looper work after typing and before the login button is clicked.
		AppRun.idle();
		a.findViewById(R.id.login_btn_login).performClick();
		return a;
	}

	static Activity start(Class<?> cls, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		// extras are read as alternating key and value. Integer values go in as int extras and any
		// other value is cast to String. An odd count throws ArrayIndexOutOfBoundsException, and a
		// value of another type throws ClassCastException. For example, start(RegActivity.class,
		// "type", "1") adds one String extra named type.
		for (int k = 0; k < extras.length; k += 2) {
			if (extras[k + 1] instanceof Integer) {
				i.putExtra((String) extras[k], (Integer) extras[k + 1]);
			} else {
				i.putExtra((String) extras[k], (String) extras[k + 1]);
			}
		}
		return AppRun.start(i);
	}

	/** 等网络回执，跟随新启动的界面 */
	static Activity await(Activity a) {
		// peekNextStartedActivity leaves the intent in place, so it is still there when
		// AppRun.follow runs.
		AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return AppRun.follow(a);
	}

	static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return await(a);
	}

	/** 被拒绝的输入：点击后仍在本界面 */
	static boolean stays(Activity a, int id) {
		a.findViewById(id).performClick();
		return AppRun.follow(a) == a;
	}

	static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static boolean toasted(String s) {
		// The toast is polled because it may come only after a server reply. The whole toast text
		// must match.
		return AppRun.until(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	static CharSequence dialogMessage() {
		// Used where a refusal shows an AlertDialog rather than a toast.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** 手机号 → 验证码 → 核对页；返回核对页 */
	static Activity sendCode(Activity reg, String phone) {
		text(reg, R.id.reg_et_phone, phone);
		return click(reg, R.id.reg_btn_next);
	}

	static void enterCode(Activity check, String code) {
		text(check, R.id.reg_check_et_code, code);
		// No wait follows the click, because callers use this where the code is refused and then
		// check a toast instead of a new screen.
		check.findViewById(R.id.reg_check_btn_next).performClick();
	}

	static Activity checkCode(Activity check, String code) {
		enterCode(check, code);
		return await(check);
	}

	/** 本地只存 md32 后的密码，不存明文 */
	static void pwdStored(String pwd) {
		assertEquals(MD5Util.md32(pwd), WPfCommon.getInstance().get("user_pwd", String.class));
	}

	@Test
	public void registerByPhoneThenLoggedIn() {
		StubServer s = AppRun.server();
		// The new-account button on the login screen leads to RegActivity.
		Activity reg = click(loginScreen(), R.id.login_btn_new);
		assertTrue(reg instanceof RegActivity);
		// 使用条款：网页界面打开条款地址
		Activity law = click(reg, R.id.reg_btn_law);
		assertTrue(law instanceof WebViewActivity);
		WebView wv = (WebView) ((ViewGroup) law.findViewById(R.id.container)).getChildAt(0);
		assertEquals(GlobalConstants.LAW_URL, shadowOf(wv).getLastLoadedUrl());

		Activity a = sendCode(reg, "13900000401");
		assertTrue(a instanceof RegCheckActivity);
		// 收不到验证码的帮助
		assertTrue(AppRun.screen(click(a, R.id.btnUnReceiveMsg)).contains(str(R.string.un_receive_msg_tips)));
		// a still refers to the check screen here, because the help screen returned by click was
		// only read, never assigned.
		a = checkCode(a, s.lastCode("13900000401"));
		assertTrue(a instanceof RegPwdActivity);
		text(a, R.id.reg_pwd_et_name, "李四");
		text(a, R.id.reg_pwd_et_pwd, "pw0401");
		a = click(a, R.id.reg_pwd_btn_next);
		assertTrue(a instanceof RegSuccessActivity);
		pwdStored("pw0401");
		assertTrue(click(a, R.id.reg_success_btn_next) instanceof BottomMenuActivity);
		assertEquals("李四", CADApplication.getInstance().getLoginUser().getmName());
	}

	@Test
	public void smsCodeLogin() {
		StubServer s = AppRun.server();
		String mid = s.addUser("13900000402", "pw0402");
		LoginActivity login = loginScreen();
		// tvMore opens a popup whose entry tagged POP_0 starts the code-login screen. await
		// follows to that screen, where sendCode types the phone number.
		login.findViewById(R.id.tvMore).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("POP_0").performClick();
		Activity a = sendCode(await(login), "13900000402");
		assertTrue(checkCode(a, s.lastCode("13900000402")) instanceof BottomMenuActivity);
		// The mid returned by addUser must equal the logged-in user's mid. This shows that code
		// login signed in to the existing account instead of creating one.
		assertEquals(mid, CADApplication.getInstance().getLoginUser().getMid());
	}

	@Test
	public void thirdPartySignIn() {
		AppRun.server();
		LoginActivity login = loginScreen();
		// 登录服务不可用：提示失败
		login.getLoginHandler().loginFrom(SHARE_MEDIA.QQ);
		assertTrue(toasted("登录失败，请重试！"));

		Map<String, String> p = new HashMap<>();
		p.put("screen_name", "qq用户");
		p.put("openid", "qq-open-0403");
		p.put("profile_image_url", "");
		p.put("gender", "女");
		// The map p carries the QQ profile fields: name, openid, image URL and gender.
		UMShareAPI.setProfile(SHARE_MEDIA.QQ, p);
		login.getLoginHandler().loginFrom(SHARE_MEDIA.QQ);
		// 首次登录即新账号：成功页，再以 QQ 登录进入应用
		Activity a = await(login);
		assertTrue(a instanceof RegSuccessActivity);
		assertTrue(click(a, R.id.reg_success_btn_next) instanceof BottomMenuActivity);
		assertEquals("qq用户", CADApplication.getInstance().getLoginUser().getmName());

		// 资料缺项（无昵称、性别）：取默认值登录
		p.remove("screen_name");
		p.remove("gender");
		// A new openid makes this a first login again, so it also reaches RegSuccessActivity.
		p.put("openid", "qq-open-0409");
		login = loginScreen();
		login.getLoginHandler().loginFrom(SHARE_MEDIA.QQ);
		a = await(login);
		assertTrue(a instanceof RegSuccessActivity);
		assertTrue(click(a, R.id.reg_success_btn_next) instanceof BottomMenuActivity);
		// Without screen_name, the user's name falls back to qquser.
		assertEquals("qquser", CADApplication.getInstance().getLoginUser().getmName());
	}

	@Test
	public void phoneInputRefused() {
		StubServer s = AppRun.server();
		s.addUser("13900000404", "pw0404");
		Activity reg = start(RegActivity.class, "type", "1");
		// Empty and 7-digit numbers are refused without a request. The toast is therefore read at
		// once, with no polling.
		text(reg, R.id.reg_et_phone, "");
		assertTrue(stays(reg, R.id.reg_btn_next));
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		text(reg, R.id.reg_et_phone, "1390000");
		assertTrue(stays(reg, R.id.reg_btn_next));
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// 已注册的手机号不能再注册
		text(reg, R.id.reg_et_phone, "13900000404");
		reg.findViewById(R.id.reg_btn_next).performClick();
		// An already-registered number is refused only after the server answers, so the toast is
		// polled and the screen is checked afterwards.
		assertTrue(toasted("该手机号已注册"));
		assertTrue(AppRun.follow(reg) == reg);
		// 找回密码：未注册的手机号
		Activity find = start(RegActivity.class, "type", "2");
		text(find, R.id.reg_et_phone, "13900000408");
		find.findViewById(R.id.reg_btn_next).performClick();
		assertTrue(toasted("该手机号未注册"));
		// 未同意条款
		((CheckBox) reg.findViewById(R.id.reg_cb_sure)).setChecked(false);
		text(reg, R.id.reg_et_phone, "13900000405");
		assertTrue(stays(reg, R.id.reg_btn_next));
		assertEquals(str(R.string.reg_law), dialogMessage());
		assertNull(s.lastCode("13900000405"));
	}

	@Test
	public void codeErrors() {
		StubServer s = AppRun.server();
		Activity check = sendCode(start(RegActivity.class, "type", "1"), "13900000406");
		String code = s.lastCode("13900000406");
		// A three-digit code is refused before any request, with a dialog instead of a toast.
		text(check, R.id.reg_check_et_code, "123");
		assertTrue(stays(check, R.id.reg_check_btn_next));
		assertEquals(str(R.string.check_code_error), dialogMessage());
		// The typed code always differs from the issued one. 000000 is used unless the issued code
		// is itself 000000, in which case 111111 is used.
		enterCode(check, code.equals("000000") ? "111111" : "000000");
		assertTrue(toasted("验证码错误"));
		// After expireCode, the issued code gets the expiry toast and the check screen stays in
		// front.
		s.expireCode("13900000406");
		enterCode(check, code);
		assertTrue(toasted("验证码已过期，请重新获取"));
		assertTrue(AppRun.follow(check) == check);
		// 倒计时结束后重新获取（语音验证码），新验证码可用
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		check.findViewById(R.id.llVoiceCode).performClick();
		assertTrue(AppRun.until(() -> !code.equals(s.lastCode("13900000406"))));
		assertTrue(checkCode(check, s.lastCode("13900000406")) instanceof RegPwdActivity);

		// 短信登录一个未注册的号码：验证后去填写个人信息注册
		check = sendCode(start(RegActivity.class, "type", "-1"), "13900000407");
		assertTrue(checkCode(check, s.lastCode("13900000407")) instanceof RegPwdActivity);
	}
}
