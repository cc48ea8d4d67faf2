/*
 * Drives the construction-diary screens end to end under Robolectric. Each test logs a new account
 * in through LoginActivity, switches the bottom menu to its third tab, and opens RecordNewActivity
 * from the floating button. Every newly started screen is reached with AppRun.start(next()), and
 * the results of child screens (address history, place picker, image picker) are handed back with
 * receiveResult. find walks the view tree for an exact visible text and tap clicks what it finds,
 * so most steps act on labels. AppRun.until polls for replies that arrive asynchronously, and
 * answered() drains in-flight OkGo calls before steps whose outcome a late list reply could
 * overwrite.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.dorbetec.cadshow.component.view.calendar.CalendarItem;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.BatImportActivity;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;
import cn.dorbetec.cadshow.modules.record.RecordActivity;
import cn.dorbetec.cadshow.modules.record.RecordHistoryAddrActivity;
import cn.dorbetec.cadshow.modules.record.RecordNewActivity;
import cn.dorbetec.cadshow.modules.record.ft.RecordFragment;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.http.okgo.OkGo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 施工日记页签——历史地址、新建日记（类型、文字、图片、位置天气、时间）、列表（搜索、按日、分享、删除）、草稿 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	/** 百度定位替身报告的位置（天气按城市取） */
	@BeforeClass
	public static void located() {
		// These values are set once before any test in the class and cleared in notLocated after
		// all of them. Every test in the class therefore sees the same position and the same two
		// nearby places.
		System.setProperty("baidu.lat", "31.23");
		System.setProperty("baidu.lng", "121.47");
		System.setProperty("baidu.city", "上海市");
		// pickPlace depends on this order. The new-record screen first shows the second name, and
		// row 0 of the place picker is the first name, which later assertions expect as the chosen
		// address.
		System.setProperty("baidu.pois", "环球金融中心|世纪大道100号;金茂大厦|世纪大道88号");
	}

	/**
	 * System properties are JVM-wide, so clearing them keeps test classes that run later in the
	 * same JVM from seeing this location.
	 */
	@AfterClass
	public static void notLocated() {
		System.clearProperty("baidu.lat");
		System.clearProperty("baidu.lng");
		System.clearProperty("baidu.city");
		System.clearProperty("baidu.pois");
	}

	@Test
	public void addressesAddEditRemoveAndPickOne() {
		RecordNewActivity rn = newRecord(recordTab("13900000811"));
		tap(rn.getWindow().getDecorView(), "历史地址");
		// The intent is kept so that it can start the address screen a second time and serve as
		// the request when the result is passed back.
		Intent addrIntent = next();
		RecordHistoryAddrActivity h = (RecordHistoryAddrActivity) AppRun.start(addrIntent);
		answered();
		for (String addr : new String[] { "1号楼", "2号楼" }) {
			// Each pass opens the input dialog from the toolbar action, types an address and
			// confirms. until then polls the list for the new text.
			shadowOf(h).clickMenuItem(R.id.right_menu);
			((EditText) dialog().findViewById(R.id.et_Input)).setText(addr);
			tap(dialog(), "确定");
			assertTrue(AppRun.until(() -> find(h, addr) != null));
		}
		((View) find(h, "1号楼").getParent()).performLongClick();
		tap(dialog(), "编辑");
		((EditText) dialog().findViewById(R.id.et_Input)).setText("1号楼东");
		tap(dialog(), "确定");
		// The edit is confirmed here only through the toast. The renamed text is checked on the
		// reopened screen below.
		assertTrue(AppRun.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		((View) find(h, "2号楼").getParent()).performLongClick();
		tap(dialog(), "删除");
		assertTrue(AppRun.until(() -> find(h, "2号楼") == null));

		// 再次打开：服务器上的地址
		RecordHistoryAddrActivity h2 = (RecordHistoryAddrActivity) AppRun.start(addrIntent);
		// A fresh instance reloads the list. 1号楼东 being present and 2号楼 being absent there shows
		// that both the rename and the delete were stored.
		assertTrue(AppRun.until(() -> find(h2, "1号楼东") != null));
		assertNull(find(h2, "2号楼"));
		((View) find(h2, "1号楼东").getParent()).performClick();
		// Clicking a row sets h2's result. receiveResult delivers that code and intent to rn as if
		// h2 had returned, and this fills tvLocation.
		shadowOf(rn).receiveResult(addrIntent, shadowOf(h2).getResultCode(), shadowOf(h2).getResultIntent());
		assertEquals("1号楼东", ((EditText) rn.findViewById(R.id.tvLocation)).getText().toString());
	}

	@Test
	public void recordSyncedListedSearchedByDateSharedAndDeleted() throws IOException {
		RecordActivity ra = recordTab("13900000812");
		// 日记类型每天从服务器取一次
		assertEquals(TimeUtils.getTimesMorning(), (long) WPfCommon.getInstance().get("record_catelog_time", Long.class, 0L));
		RecordNewActivity rn = newRecord(ra);
		// pickPlace returns the weather view, and its text is used below to build the expected
		// location line.
		TextView tvWeather = pickPlace(rn);
		tap(rn.getWindow().getDecorView(), "进度");
		((EditText) rn.findViewById(R.id.editText)).setText("浇筑二层楼板");
		((EditText) rn.findViewById(R.id.tvLocation)).setText("3号楼");
		addPicture(rn);
		// The toolbar save finishes the screen at once, before any server reply. That is why
		// isFinishing is asserted immediately while the synced state is polled.
		shadowOf(rn).clickMenuItem(R.id.right_menu);
		assertTrue(rn.isFinishing());
		// AttachService 先传图片再提交，成功后列表换成服务器的记录
		assertTrue(AppRun.until(() -> find(ra, "已同步") != null));
		View cell = (View) find(ra, "浇筑二层楼板").getParent();
		assertNotNull(find(cell, "进度"));
		// The row joins the typed location and the weather text with three spaces. The weather is
		// read back from the new-record screen rather than fixed in the test.
		assertNotNull(find(cell, "3号楼   " + tvWeather.getText()));
		assertEquals(1, ((GridView) cell.findViewById(R.id.gvPicture)).getAdapter().getCount());
		// 选的位置随记录到了服务器
		RecordFragment list = (RecordFragment) ra.getSupportFragmentManager().findFragmentById(R.id.container);
		// The typed location 3号楼 appears in the row text, while addressName holds the place chosen
		// in pickPlace.
		assertEquals("环球金融中心", list.getItems().get(0).getAddressName());

		// 搜索
		Menu menu = new RoboMenu(ra);
		// RoboMenu gives onCreatePanelMenu a menu to inflate into. The search action's SearchView
		// then filters the list on each setQuery.
		ra.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
		search.setQuery("楼板", false);
		// Filtering needs no polling. A matching query shows the row at once, and a query with no
		// match hides it.
		assertNotNull(find(ra, "浇筑二层楼板"));
		search.setQuery("屋面", false);
		assertNull(find(ra, "浇筑二层楼板"));
		// An empty query restores the full list before the date checks.
		search.setQuery("", false);
		// 前一天没有；日历上今天有标记，选今天又有了
		ra.findViewById(R.id.previous_month).performClick();
		assertTrue(AppRun.until(() -> find(ra, "浇筑二层楼板") == null));
		ra.findViewById(R.id.ll_date).performClick();
		// The date picker opens as a popup window, so its calendar grid is read from the latest
		// popup.
		GridView days = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gv_calendar);
		// Positions below 7 are not examined, and null items are skipped. Only the cell whose day
		// equals today's day of the month is asserted and clicked.
		for (int i = 7; i < days.getCount(); i++) {
			CalendarItem day = (CalendarItem) days.getItemAtPosition(i);
			if (day != null && day.day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
				// Today's cell must carry tag 1; today is the day that holds the record created
				// above.
				assertEquals(1, day.tag);
				// A null view is enough because performItemClick only passes the position to the
				// grid's item click listener.
				days.performItemClick(null, i, i);
			}
		}
		assertTrue(AppRun.until(() -> find(ra, "浇筑二层楼板") != null));

		// 分享：链接指向设置的服务器
		cell = (View) find(ra, "浇筑二层楼板").getParent();
		cell.performLongClick();
		tap(dialog(), "分享");
		// The started intent wraps the send intent under EXTRA_INTENT, so the shared text is read
		// from that inner intent.
		Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:" + AppRun.server().port() + "/share/shareInfo.htm?id="));
		// 导出
		shadowOf(ra).clickMenuItem(R.id.action_export);
		// Only the class of the started screen is checked for export.
		assertTrue(AppRun.start(next()) instanceof BatImportActivity);

		// 删除：服务器上也没有了
		answered();
		// cell is the same row view found before sharing, reused here for the delete.
		cell.performLongClick();
		tap(dialog(), "删除");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.until(() -> find(ra, "浇筑二层楼板") == null));
		// Moving away and back to the current date reloads the list. assertFalse on until means
		// the record never reappeared during the wait, so the delete reached the server.
		ra.findViewById(R.id.previous_month).performClick();
		ra.findViewById(R.id.iv_curdate).performClick();
		assertFalse(AppRun.until(() -> find(ra, "浇筑二层楼板") != null));
	}

	@Test
	public void draftSavedReopenedAndDeleted() {
		RecordActivity ra = recordTab("13900000813");
		RecordNewActivity rn = newRecord(ra);
		TextView tvWeather = pickPlace(rn);
		((EditText) rn.findViewById(R.id.editText)).setText("明天验收");
		// Saving a draft needs no server. idle() runs the posted work, and the row can be looked
		// up directly.
		tap(rn.getWindow().getDecorView(), "存草稿");
		assertTrue(rn.isFinishing());
		AppRun.idle();
		View cell = (View) find(ra, "明天验收").getParent();
		// The row's status label reads 草稿 for a local draft, and 已同步 after an upload.
		assertNotNull(find(cell, "草稿"));
		// 施工位置空着：行里是选的位置
		assertNotNull(find(cell, "环球金融中心   " + tvWeather.getText()));

		// Clicking a draft row reopens it in the new-record screen with its text filled in.
		cell.performClick();
		RecordNewActivity draft = (RecordNewActivity) AppRun.start(next());
		assertEquals("明天验收", ((EditText) draft.findViewById(R.id.editText)).getText().toString());
		tap(draft.getWindow().getDecorView(), "删除草稿");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		// After the delete is confirmed, the draft screen finishes and the row leaves the list
		// without any server wait.
		assertTrue(draft.isFinishing());
		assertNull(find(ra, "明天验收"));
	}

	@Test
	public void emptyContentRefusedWithoutLoginKeptAsDraftAndSyncedAfterLogin() {
		AppRun.server().addUser("13900000814", "pw");
		// Nobody has logged in here. The bottom menu is launched directly and its third tab
		// opened, so the saves below run without a user.
		RecordActivity ra = tab((BottomMenuActivity) AppRun.launch());
		RecordNewActivity rn = newRecord(ra);
		// With neither text nor a picture, the save is refused by a toast and the screen stays
		// open.
		shadowOf(rn).clickMenuItem(R.id.right_menu);
		assertEquals("请输入内容或者上传图片", ShadowToast.getTextOfLatestToast());
		assertFalse(rn.isFinishing());

		((EditText) rn.findViewById(R.id.editText)).setText("未登录的记录");
		shadowOf(rn).clickMenuItem(R.id.right_menu);
		// With text but no login, the save shows an in-screen prompt, found by its text, instead
		// of uploading. The record still lands in the list as a draft, as checked after the login
		// screen starts.
		assertNotNull(find(rn, "需要登录才能同步施工日记"));
		tap(rn.getWindow().getDecorView(), "请登录");
		// The prompt's button opens LoginActivity, and logIn then completes the login with the
		// account added at the start of the test.
		Activity login = AppRun.start(next());
		assertTrue(login instanceof LoginActivity);
		assertNotNull(find((View) find(ra, "未登录的记录").getParent(), "草稿"));

		// 登录后在列表里长按同步这条草稿
		RecordActivity ra2 = logIn(login, "13900000814");
		((View) find(ra2, "未登录的记录").getParent()).performLongClick();
		// Syncing a draft is offered from the row's long-click menu. The row is polled until its
		// label becomes 已同步.
		tap(dialog(), "同步");
		assertTrue(AppRun.until(() -> find(ra2, "已同步") != null));
	}

	/** 旋转屏幕（界面重建）后仍只有一份列表：地址页新增的加在这份里，日记页也只有一份 */
	@Test
	public void listsKeptWhenScreenTurns() {
		RecordNewActivity rn = newRecord(recordTab("13900000815"));
		tap(rn.getWindow().getDecorView(), "历史地址");
		// The screen is built through a controller instead of AppRun.start so that recreate() can
		// rebuild it the way a rotation does.
		ActivityController<RecordHistoryAddrActivity> c = Robolectric.buildActivity(RecordHistoryAddrActivity.class, next()).setup();
		// Replies are drained both before and after recreate, so the list requests of both
		// instances have been answered before the add.
		answered();
		c.recreate();
		answered();
		RecordHistoryAddrActivity h = c.get();
		shadowOf(h).clickMenuItem(R.id.right_menu);
		((EditText) dialog().findViewById(R.id.et_Input)).setText("5号楼");
		tap(dialog(), "确定");
		assertTrue(AppRun.until(() -> find(h, "5号楼") != null));
		assertEquals(1, ((ViewGroup) h.findViewById(R.id.container)).getChildCount());

		// RecordActivity is built on its own, outside the bottom menu, for the same
		// single-container check.
		ActivityController<RecordActivity> r = Robolectric.buildActivity(RecordActivity.class).setup();
		answered();
		r.recreate();
		assertEquals(1, ((ViewGroup) r.get().findViewById(R.id.container)).getChildCount());
	}

	/** 退出编辑时点取消：选的图片还在，只有图片也能存草稿 */
	@Test
	public void pictureKeptWhenLeavingIsCancelled() throws IOException {
		RecordNewActivity rn = newRecord(recordTab("13900000816"));
		addPicture(rn);
		// Going back with a picture attached asks for confirmation, and the negative button
		// cancels leaving.
		rn.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(rn.isFinishing());
		// The picture is the only content here, yet saving the draft still finishes the screen.
		tap(rn.getWindow().getDecorView(), "存草稿");
		assertTrue(rn.isFinishing());
	}

	/** 桩服务器上的新用户登录后，打开第三个页签 */
	private static RecordActivity recordTab(String phone) {
		// Every account uses the password pw, which logIn types again.
		AppRun.server().addUser(phone, "pw");
		return logIn(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone);
	}

	private static RecordActivity logIn(Activity login, String phone) {
		((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("pw");
		login.findViewById(R.id.login_btn_login).performClick();
		// Login is detected by the application-wide login user, not by a screen change.
		// AppRun.follow then moves to the screen that login started.
		assertTrue(AppRun.until(() -> CADApplication.getInstance().getLoginUser() != null));
		return tab((BottomMenuActivity) AppRun.follow(login));
	}

	private static RecordActivity tab(BottomMenuActivity bm) {
		// Index 2 is the third tab. idle() lets the tab's activity start before getCurrentActivity
		// is read.
		bm.getTabHost().setCurrentTab(2);
		AppRun.idle();
		return (RecordActivity) bm.getCurrentActivity();
	}

	private static RecordNewActivity newRecord(RecordActivity ra) {
		ra.findViewById(R.id.bt_record_float).performClick();
		// The floating button starts RecordNewActivity. next() takes that intent and AppRun.start
		// creates the screen from it.
		return (RecordNewActivity) AppRun.start(next());
	}

	/** 定位到周边第二处并取到天气、时间后，打开位置页选第一处返回；返回天气 */
	private static TextView pickPlace(RecordNewActivity rn) {
		TextView tvWeather = (TextView) rn.findViewById(R.id.tv_weather);
		TextView tvAddr = (TextView) rn.findViewById(R.id.tvAddr);
		// Waits until weather and time are filled and tvAddr shows 金茂大厦, the second nearby place,
		// before the picker is opened.
		assertTrue(AppRun.until(() -> tvWeather.length() > 0 && ((TextView) rn.findViewById(R.id.tv_time)).length() > 0
				&& "金茂大厦".equals(tvAddr.getText().toString())));
		rn.findViewById(R.id.llPosition).performClick();
		Intent locIntent = next();
		Activity loc = AppRun.start(locIntent);
		ListView pois = (ListView) loc.findViewById(R.id.lv_poi);
		assertTrue(AppRun.until(() -> pois.getCount() > 0));
		// Row 0 sets RESULT_OK with the first place. Once that result is passed to rn, tvAddr must
		// change to 环球金融中心.
		shadowOf(pois).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(loc).getResultCode());
		shadowOf(rn).receiveResult(locIntent, Activity.RESULT_OK, shadowOf(loc).getResultIntent());
		assertTrue(AppRun.until(() -> "环球金融中心".equals(tvAddr.getText().toString())));
		return tvWeather;
	}

	/** 点图片格的"+"，系统选择器选回一张图片 */
	private static void addPicture(RecordNewActivity rn) throws IOException {
		// A real 40x30 PNG is written to the cache directory, so the Uri handed back points to a
		// readable file.
		File png = new File(rn.getCacheDir(), "site.png");
		try (FileOutputStream os = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		((GridView) ((ViewGroup) rn.findViewById(R.id.llPicture)).getChildAt(0)).performItemClick(null, 0, 0);
		Intent select = next();
		Activity picker = AppRun.start(select);
		// The result takes two hops. The select intent opens a screen that itself starts the
		// system picker, so the file Uri is returned to that screen first, and its own result is
		// then passed back to rn.
		shadowOf(picker).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		shadowOf(rn).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** 像用户一样：界面已发出的请求都有了回执再操作（否则迟到的列表回执会盖掉刚做的修改） */
	private static void answered() {
		// Only running calls are counted, not queued ones; quiet() in UpdateTest counts both.
		AppRun.until(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
	}

	private static Intent next() {
		// getNextStartedActivity removes the intent it returns. Each call therefore consumes one
		// started screen, and calls must follow the order in which screens were started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static void tap(View root, String text) {
		// If no visible view has exactly this text, find returns null and the click throws
		// NullPointerException, failing the test at this step.
		find(root, text).performClick();
	}

	private static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** 看得见的、文字正好是 text 的视图 */
	private static View find(View v, String text) {
		// A hidden view hides its whole subtree, so children of an invisible or gone parent are
		// never searched.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is on the full text, so Button and EditText, both subclasses of TextView, can
		// match as well.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// The search is depth-first, and the first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
