/*
 * Robolectric tests for the My tab and the profile screen and its editors, run against a stub
 * server. login() creates a user with a unique phone number, launches the app, logs in from the My
 * tab and opens the profile. Each test then edits one row through its editor activity, hands the
 * result back with back(), and confirms the change with reopen(): it waits until the refreshed
 * profile is stored in the local database, then opens the screen again. The fields server, phone,
 * mid and home are set by login() and read by the later helpers; tapsWithoutProfile sets home
 * itself.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.cadshow.component.receiver.GeTuiMsgReceiver;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.loginreg.BindPhoneActivity;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailBindActivity;
import cn.dorbetec.cadshow.modules.me.MyActivity;
import cn.dorbetec.cadshow.modules.me.UserInfoActivity;
import cn.dorbetec.cadshow.modules.me.data.CityData;
import cn.dorbetec.cadshow.modules.me.data.ProvinceData;
import cn.dorbetec.cadshow.modules.me.data.UserInfoData;
import cn.dorbetec.stubserver.StubServer;

import com.sytevio.utils.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的页签、个人资料及其修改页，对桩服务器；每项修改都要在重开个人资料（GET_USER_INFO）后看到 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Added to the clock value so that two logins in the same millisecond still get different
	 * numbers.
	 */
	private static int seq;
	private StubServer server;
	private String phone, mid;
	private BottomMenuActivity home;

	/** 从启动器进“我的”：未登录时点“登录”，登录后回到页签，再进个人资料 */
	private UserInfoActivity login(String pwd) throws Exception {
		server = AppRun.server();
		// "13911" plus six digits: a clock ending in 123456 with seq 0 gives 13911123456, and %06d
		// pads a remainder of 42 to 13911000042.
		phone = "13911" + String.format("%06d", (System.currentTimeMillis() + seq++) % 1000000);
		mid = server.addUser(phone, pwd, "老王");
		BottomMenuActivity start = (BottomMenuActivity) AppRun.launch();
		start.getTabHost().setCurrentTab(3);
		Activity my = start.getCurrentActivity();
		// Before login, the My tab hides its user row and offers the login button instead.
		assertEquals(View.GONE, my.findViewById(R.id.ll_my_user).getVisibility());
		my.findViewById(R.id.btn_my_login).performClick();
		LoginActivity l = (LoginActivity) AppRun.follow(my);
		loginAs(l, phone, pwd);
		// The login screen finishing signals success, and the screen it started is kept as home.
		assertTrue(AppRun.until(l::isFinishing));
		home = (BottomMenuActivity) AppRun.follow(l);
		return open();
	}

	/**
	 * Sleeps first, then fills the fields and clicks on the given screen, so a second attempt on
	 * the same screen also clears the click guard, unlike LoginTest.login, which opens a new
	 * screen each time.
	 */
	private static void loginAs(LoginActivity a, String account, String pwd) throws InterruptedException {
		// 登录键 500 毫秒内的再次点击被当作连击忽略
		Thread.sleep(600);
		((EditText) a.findViewById(R.id.login_et_account)).setText(account);
		((EditText) a.findViewById(R.id.login_et_pwd)).setText(pwd);
		a.findViewById(R.id.login_btn_login).performClick();
	}

	/** “我的”页签显示当前用户，点它进个人资料 */
	private UserInfoActivity open() {
		// TabHost ignores setCurrentTab for the tab already shown, so switching to tab 0 first
		// makes the My tab be shown again.
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(3);
		MyActivity my = (MyActivity) home.getCurrentActivity();
		// The displayed name must equal the login user's name, which catches a stale tab after an
		// edit.
		assertEquals(CADApplication.getInstance().getLoginUser().getmName(), text(my, R.id.tv_my_name));
		my.findViewById(R.id.ll_my_user).performClick();
		UserInfoActivity u = (UserInfoActivity) AppRun.follow(my);
		// The phone row being non-empty is taken as the sign that the profile has loaded.
		assertTrue(AppRun.until(() -> text(u, R.id.tv_phone).length() > 0));
		return u;
	}

	/** 等修改后的 GET_USER_INFO 存进库，再关掉重开 */
	private UserInfoActivity reopen(UserInfoActivity u, Predicate<UserInfoData> changed) {
		// The predicate gets the stored UserInfoData for mid; the old screen is finished before
		// open() so the reopened one reads the refreshed data.
		assertTrue(AppRun.until(() -> changed.test(CADApplication.getInstance().getDbUtil().findById(mid, UserInfoData.class))));
		u.finish();
		return open();
	}

	/**
	 * The failure message pairs the expected text with the text seen when shows was called.
	 */
	private static void shows(Activity a, int id, String s) {
		assertTrue(s + " / " + text(a, id), AppRun.until(() -> s.equals(text(a, id))));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next intent Robolectric recorded without starting it; tests start it with
	 * AppRun.start so they keep the request intent for back().
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void input(Activity a, int id, String s) {
		((EditTextWithClear) a.findViewById(id)).setInputText(s);
	}

	/** 修改页右上角“保存” */
	private static void save(Activity m) {
		// Clicks the editor's right menu item through its shadow, then idles so the save handling
		// runs before any check.
		shadowOf(m).clickMenuItem(R.id.right_menu);
		AppRun.idle();
	}

	/** 像系统一样把 m 的结果交回 from */
	private static void back(Activity from, Intent req, Activity m) {
		// Waits for m to finish so that its result code and data are final before they are
		// delivered for req.
		assertTrue(AppRun.until(m::isFinishing));
		shadowOf(from).receiveResult(req, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
	}

	/** 填桩服务器“发出”的验证码 */
	private void code(Activity check, String target, String toast) {
		((EditText) check.findViewById(R.id.reg_check_et_code)).setText(server.lastCode(target));
		check.findViewById(R.id.reg_check_btn_next).performClick();
		// Success of the code check is recognised only by the given toast text.
		assertTrue(AppRun.until(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void nameChangeReachesServerAndStoredUser() throws Exception {
		UserInfoActivity u = login("pw1111");
		assertEquals("老王", text(u, R.id.tv_username));
		assertEquals(phone, text(u, R.id.tv_phone));
		assertEquals("未绑定", text(u, R.id.tv_email));
		u.findViewById(R.id.tablerow_userinfo_username).performClick();
		Intent req = next();
		Activity m = AppRun.start(req);
		// 空的不收；没改的直接关掉，不回结果
		input(m, R.id.edittxt_name, "");
		save(m);
		// The empty name is refused with the format toast and the editor stays open.
		assertEquals(m.getString(R.string.tip_illeage_format), ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		input(m, R.id.edittxt_name, "老王");
		save(m);
		assertTrue(m.isFinishing());
		// Saving the unchanged name finishes with RESULT_CANCELED, so the profile gets nothing
		// back.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(m).getResultCode());

		// A fresh editor is started from the same request intent so that back() can deliver its
		// result for req.
		m = AppRun.start(req);
		input(m, R.id.edittxt_name, "小李");
		save(m);
		back(u, req, m);
		assertEquals("小李", text(u, R.id.tv_username));
		// The new name reaches both the visible row and the in-memory login user before the server
		// copy is checked.
		assertEquals("小李", CADApplication.getInstance().getLoginUser().getmName());
		shows(reopen(u, d -> "小李".equals(d.getmName())), R.id.tv_username, "小李");
	}

	@Test
	public void sytevioNameChange() throws Exception {
		UserInfoActivity u = login("pw2222");
		// 微齐号一行在首个提交里停用（未绑定点击），这里走它自己的 onClick 分支
		u.onClick(u.findViewById(R.id.tablerow_userinfo_sytevio));
		Intent req = next();
		Activity m = AppRun.start(req);
		input(m, R.id.edittxt_sytevio, "wq" + phone);
		save(m);
		back(u, req, m);
		assertEquals("wq" + phone, text(u, R.id.tv_weqianum));
		// Any stored record passes the predicate; shows then waits for the row to display the new
		// value.
		shows(reopen(u, d -> true), R.id.tv_weqianum, "wq" + phone);
	}

	@Test
	public void genderChangeSentOnBack() throws Exception {
		UserInfoActivity u = login("pw3333");
		u.findViewById(R.id.tablerow_userinfo_gender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_female).performClick();
		assertEquals("女", text(u, R.id.tv_gender));
		// Per the test name, the gender change is sent when the profile is left by back, so it is
		// only checked after reopen.
		u.onBackPressed();
		shows(reopen(u, d -> d.getSex() != null), R.id.tv_gender, "女");
	}

	@Test
	public void regionProvinceThenCityFromBundledDb() throws Exception {
		UserInfoActivity u = login("pw4444");
		u.findViewById(R.id.tablerow_userinfo_city).performClick();
		Intent req = next();
		Activity prov = AppRun.start(req);
		ListView lv = prov.findViewById(R.id.lv_address);
		// The province row is found by name in the list the screen shows; the city list comes from
		// the next recorded intent.
		lv.performItemClick(null, position(lv, o -> "广东省".equals(((ProvinceData) o).getProvince_n())), 0);
		Intent cityReq = next();
		Activity city = AppRun.start(cityReq);
		ListView lc = city.findViewById(R.id.lv_address);
		lc.performItemClick(null, position(lc, o -> "深圳市".equals(((CityData) o).getCity_name())), 0);
		// Results are handed back innermost first: from city to province, then from province to
		// the profile.
		back(prov, cityReq, city);
		back(u, req, prov);
		assertEquals("广东省 深圳市", text(u, R.id.tv_city));
		u = reopen(u, d -> d.getCityName() != null);
		assertTrue(text(u, R.id.tv_city).contains("深圳市"));
	}

	/**
	 * Returns the first index whose non-null item matches, skipping null items; if nothing matches
	 * it fails with an AssertionError.
	 */
	private static int position(ListView lv, Predicate<Object> p) {
		for (int i = 0; i < lv.getCount(); i++) {
			if (lv.getItemAtPosition(i) != null && p.test(lv.getItemAtPosition(i))) {
				return i;
			}
		}
		throw new AssertionError("not listed");
	}

	@Test
	public void passwordChangeCheckedByServerThenNewOneLogsIn() throws Exception {
		UserInfoActivity u = login("old111");
		u.findViewById(R.id.tablerow_change_pw).performClick();
		Activity p = AppRun.follow(u);
		// First save: the repeated password differs, so the screen refuses it locally with an
		// alert dialog.
		input(p, R.id.et_current_pw, "old111");
		input(p, R.id.et_new_pw, "new222");
		input(p, R.id.et_new_repeat_pw, "new223");
		save(p);
		assertEquals(p.getString(R.string.tip_repeat_not_equal), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Second save: the new passwords now match but the current one is wrong; the server
		// refuses it with a toast and the screen stays.
		input(p, R.id.et_current_pw, "wrong1");
		input(p, R.id.et_new_repeat_pw, "new222");
		save(p);
		assertTrue(AppRun.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(p.isFinishing());
		input(p, R.id.et_current_pw, "old111");
		save(p);
		assertTrue(AppRun.until(p::isFinishing));
		assertEquals("密码修改成功~", ShadowToast.getTextOfLatestToast());
		RegisterTest.pwdStored("new222");

		// A fresh login screen; the sleep in loginAs gets past the click guard between the two
		// attempts made on it.
		LoginActivity l = (LoginActivity) AppRun.start(new Intent(u, LoginActivity.class));
		loginAs(l, phone, "old111");
		assertTrue(AppRun.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		loginAs(l, phone, "new222");
		assertTrue(AppRun.until(l::isFinishing));
	}

	@Test
	public void avatarPickedUploadedAndViewed() throws Exception {
		UserInfoActivity u = login("pw5555");
		// A real 64x48 PNG in the cache directory stands in for the picked image.
		File img = new File(u.getCacheDir(), "pick.png");
		try (FileOutputStream os = new FileOutputStream(img)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		u.findViewById(R.id.tablerow_userinfo_avatar).performClick();
		Intent req = next();
		Activity sel = AppRun.start(req);
		// 系统的图片选择器返回所选图片
		Intent pick = next();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Answers the picker with the file's Uri and RESULT_OK, as if the user had chosen it
		// there.
		shadowOf(sel).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
		back(u, req, sel);
		u = reopen(u, d -> d.getmLogo() != null);
		u.findViewById(R.id.iv_avatar).performClick();
		Activity pager = AppRun.follow(u);
		String url = pager.getIntent().getStringArrayListExtra("urls").get(0);
		// The viewer gets a URL served by the stub on its port, and the login user's logo is
		// updated to the same URL.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/file/"));
		assertEquals(url, CADApplication.getInstance().getLoginUser().getmLogo());
	}

	/** 首次进个人资料（库里还没有资料）时网络不通：没有资料也能点性别、头像 */
	@Test
	public void tapsWithoutProfile() throws Exception {
		LoginTest.loginAs(AppRun.server(), "13912000777");
		// After logging in, requests are sent to a port where nothing is expected to answer, so
		// the first profile load gets no data.
		WPfCommon.getInstance().put("private_ip", "127.0.0.1:1");
		// login() is not used here, so home comes from BottomMenuActivity's static instance.
		home = BottomMenuActivity.getInstance();
		home.getTabHost().setCurrentTab(3);
		home.getCurrentActivity().findViewById(R.id.ll_my_user).performClick();
		UserInfoActivity u = (UserInfoActivity) AppRun.follow(home.getCurrentActivity());
		u.findViewById(R.id.tablerow_userinfo_gender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_female).performClick();
		assertEquals("女", text(u, R.id.tv_gender));
		u.findViewById(R.id.iv_avatar).performClick();
		// Without a profile, the viewer is given the fixed value storage_people_picture instead of
		// a server URL.
		assertEquals("storage_people_picture", next().getStringArrayListExtra("urls").get(0));
	}

	/** 手机号、邮箱两行按绑定状态去不同界面（绑定、解绑的验证码流程见 BindTest） */
	@Test
	public void bindRowsFollowStatusAndEmailBinds() throws Exception {
		UserInfoActivity u = login("pw6666");
		u.findViewById(R.id.tablerow_userinfo_phone).performClick();
		Activity b = AppRun.follow(u);
		assertTrue(b instanceof BindPhoneActivity);
		// For a bound phone, the bind screen's title ends with the number.
		assertTrue(text(b, R.id.tvBindTitle).endsWith(phone));
		b.finish();

		// 未绑定邮箱：UnBindActivity 去绑定
		String mail = phone + "@example.com";
		u.findViewById(R.id.tablerow_userinfo_email).performClick();
		Activity ub = AppRun.follow(u);
		ub.findViewById(R.id.btnBind).performClick();
		Activity in = AppRun.follow(ub);
		((EditText) in.findViewById(R.id.et_email)).setText(mail);
		in.findViewById(R.id.reg_btn_next).performClick();
		// 等应用收到回执、打开核对页（服务器记下验证码时回执还可能没到）
		code(RegisterTest.await(in), mail, "绑定邮箱成功~");
		// Any stored record passes; shows then waits for the email row to display the new address.
		u = reopen(u, d -> true);
		shows(u, R.id.tv_email, mail);
		u.findViewById(R.id.tablerow_userinfo_email).performClick();
		assertTrue(AppRun.follow(u) instanceof EmailBindActivity);
	}

	@Test
	public void logoutFromProfile() throws Exception {
		UserInfoActivity u = login("pw8888");
		// 推送 SDK 交来 client id，应用报给服务器；退出时清掉
		new GeTuiMsgReceiver().onReceiveClientId(u, "cid" + mid);
		assertTrue(AppRun.until(() -> server.clientId(mid) != null));
		u.findViewById(R.id.tablerow_exit).performClick();
		// The login user is cleared as soon as the item with id 10001 is clicked, while clearing
		// the client id and finishing the screens happen later, hence the separate wait.
		ShadowDialog.getLatestDialog().findViewById(10001).performClick();
		assertNull(CADApplication.getInstance().getLoginUser());
		assertTrue(AppRun.until(() -> server.clientId(mid) == null && home.isFinishing() && u.isFinishing()));
		assertTrue(AppRun.follow(u) instanceof LoginActivity);
	}

	@Test
	public void loggedOutElsewhereAsksToLogInAgain() throws Exception {
		login("pw9999");
		// 账号在其他设备登录：页签界面收到事件，LogoutHandler 提示，确定后回登录页
		EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.LOGIN_OTH_DEVICE.getValue()));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// Confirming the dialog, then idling, must clear the user, finish the tabs and open the
		// login screen.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertNull(CADApplication.getInstance().getLoginUser());
		assertTrue(home.isFinishing());
		assertTrue(AppRun.follow(home) instanceof LoginActivity);
	}
}
