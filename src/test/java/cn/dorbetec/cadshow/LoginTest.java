/*
 * Robolectric tests that drive the login screen against a stub server. They cover choosing a
 * private server, logins refused for an empty account, an empty password or a wrong password, the
 * login-help popup, and request errors that reach onError. The static helpers open a login screen,
 * fill in and submit credentials, create and log in a fresh user, and click popup items by their
 * text; ProfileTest and PushTest reuse loginAs. Each test first calls AppRun.server(), then uses
 * AppRun.until to wait for asynchronous replies before it checks toasts, stored preferences and
 * the logged-in user.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.SimpleInfoActivity;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.loginreg.PrivateActivity;
import cn.dorbetec.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 服务器设置、账号密码登录、空账号/空密码、密码错误、初始密码、登录帮助、找回密码；请求层的错误路径 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The cast fails with ClassCastException if AppRun.start hands back any activity other than
	 * LoginActivity.
	 */
	static LoginActivity loginScreen() {
		return (LoginActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** 在登录页填账号密码并点登录 */
	static Activity login(String account, String pwd) {
		LoginActivity a = loginScreen();
		((EditText) a.findViewById(R.id.login_et_account)).setText(account);
		((EditText) a.findViewById(R.id.login_et_pwd)).setText(pwd);
		// AppRun.idle runs after both fields are set and before the pause, so any work queued by
		// the edits is handled before the click.
		AppRun.idle();
		try {
			Thread.sleep(600);// 像人一样点：登录键防连点 500ms
		} catch (InterruptedException e) {
			// The exception is wrapped in an unchecked one so that login declares no checked
			// exception for its many callers.
			throw new IllegalStateException(e);
		}
		a.findViewById(R.id.login_btn_login).performClick();
		// Returns the login screen itself, not the screen it leads to; callers wait for the server
		// reply and use AppRun.follow or await to reach the next activity.
		return a;
	}

	/** 新账号登录，跟随到底部页签；返回其 mid */
	static String loginAs(StubServer s, String phone) {
		// Creates the account on the stub with the fixed password "pw" and keeps its mid as the
		// return value.
		String mid = s.addUser(phone, "pw");
		Activity a = login(phone, "pw");
		// Login completes asynchronously, so the assertion fails if AppRun.until never sees a
		// logged-in user.
		assertTrue(AppRun.until(LoginTest::loggedIn));
		// Moves on to the activity that the login screen started, so callers continue from there.
		AppRun.follow(a);
		return mid;
	}

	/**
	 * Counts as logged in when CADApplication holds a non-null login user; this is the wait
	 * condition after credentials are submitted.
	 */
	static boolean loggedIn() {
		return CADApplication.getInstance().getLoginUser() != null;
	}

	/** 点击对话框或弹窗里文字为 text 的项 */
	static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case,
		// not only exact matches.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View v;
		// The first match is often a plain text view inside a clickable row, so the loop climbs
		// the parents until it finds one with a click listener and clicks that. An empty match
		// list makes get(0) throw IndexOutOfBoundsException.
		for (v = found.get(0); !v.hasOnClickListeners(); v = (View) v.getParent()) {
		}
		v.performClick();
	}

	@Test
	public void serverSettingThenLoginShowsTabsAsUser() {
		StubServer s = AppRun.server();
		s.addUser("13900000901", "pw901", "张三");
		// Starts with no private server stored, so the settings page opens from a known state
		// before the checkbox click.
		WPfCommon.getInstance().put("is_private_ip", false);
		WPfCommon.getInstance().remove("private_ip");
		// 长按“更多登录方式”进服务器配置，选私有服务器并填地址，返回即保存
		LoginActivity a = loginScreen();
		// A long press opens the server settings; loginHelp shows that a plain click on the same
		// view opens a popup instead.
		a.findViewById(R.id.tvMore).performLongClick();
		PrivateActivity p = (PrivateActivity) AppRun.follow(a);
		p.findViewById(R.id.cbPrivate).performClick();
		((EditText) p.findViewById(R.id.etIp)).setText("127.0.0.1:" + s.port());
		p.onBackPressed();
		assertTrue(p.isFinishing());

		login("13900000901", "pw901");
		assertTrue(AppRun.until(LoginTest::loggedIn));
		// An accepted password is expected to be persisted; refusedLogins checks that a refused
		// one is not.
		RegisterTest.pwdStored("pw901");
		BottomMenuActivity tabs = (BottomMenuActivity) AppRun.follow(a);
		tabs.getTabHost().setCurrentTab(3);
		// Tab index 3 shows the user's name in brackets, here the name passed to addUser.
		assertTrue(AppRun.screen(tabs.getCurrentActivity()).contains("[张三]"));
	}

	@Test
	public void refusedLogins() {
		StubServer s = AppRun.server();
		s.addUser("13900000902", "pw902");
		// The empty-account toast is checked at once, with no wait, so it has to come from the
		// screen's own check rather than a server reply.
		login("", "x");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_account_null), ShadowToast.getTextOfLatestToast());
		// Each login() call opens a new LoginActivity and sleeps past the click guard before
		// clicking.
		AppRun.idle();
		login("13900000902", "");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_pwd_null), ShadowToast.getTextOfLatestToast());
		AppRun.idle();
		login("13900000902", "wrong");
		// A wrong password needs the server round trip, so this check waits for the toast instead
		// of reading it at once.
		assertTrue(AppRun.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(CADApplication.getInstance().getLoginUser());
		// 未被接受的密码不存
		assertNull(WPfCommon.getInstance().get("user_pwd", String.class));
	}

	@Test
	public void loginHelp() {
		LoginActivity a = loginScreen();
		a.findViewById(R.id.tvMore).performClick();
		// The help item lives in the popup window's content view, and click() climbs from the
		// matching text to its clickable row.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "登录遇到问题");
		Activity help = AppRun.follow(a);
		assertTrue(help instanceof SimpleInfoActivity);
		assertTrue(((TextView) help.findViewById(R.id.textView)).getText().toString().startsWith("遇到问题了？"));
		// 转屏重建：说明只有一份
		Activity turned = Robolectric.buildActivity(SimpleInfoActivity.class, help.getIntent()).setup().recreate().get();
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void requestErrorsReachOnError() {
		// Only the stub server is started and nobody logs in, so the user-info request is refused.
		AppRun.server();
		final List<Integer> codes = new ArrayList<>();
		// onResult records 0 and onError records the error code, so codes gets one entry per
		// callback in arrival order, and a wrongful success would show up as 0.
		ServiceRequester r = new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				codes.add(0);
			}

			@Override
			public void onError(Integer errCode) {
				codes.add(errCode);
			}
		};
		// 未登录就取用户信息：服务器回 ret < 0，提示它的说明
		UserService.getDataFromServer(new ServiceParams(EnumData.RequestType.GET_USER_INFO.order()), r);
		assertTrue(AppRun.until(() -> codes.size() == 1));
		// The refusal arrives through onError as USER_IS_LEAVE, and the server's own explanation
		// is shown as the toast.
		assertEquals(EnumData.ErrorCodeType.USER_IS_LEAVE.order(), (int) codes.get(0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// 服务器不在：网络错误码，提示错误码的说明
		WPfCommon.getInstance().put("private_ip", "127.0.0.1:1");
		UserService.getDataFromServer(new ServiceParams(EnumData.RequestType.LOGIN.order()), r);
		// codes reaching size 2 means the second callback has arrived; the toast then carries the
		// error code's own name text.
		assertTrue(AppRun.until(() -> codes.size() == 2));
		assertEquals(EnumData.ErrorCodeType.NETWORK_ERROR.order(), (int) codes.get(1));
		assertEquals(EnumData.ErrorCodeType.NETWORK_ERROR.strName(), ShadowToast.getTextOfLatestToast());
	}
}
