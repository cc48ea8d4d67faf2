/*
 * Checks what the launcher ends on: a BottomMenuActivity with four tabs, a version-19 database
 * that start-up rebuilds, and a menu-key popup that can be reopened. Each test calls
 * AppRun.server() before AppRun.launch().
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TabHost;

import cn.dorbetec.cadshow.data.DocData;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动器 → 欢迎页 → 底部四个页签；也是 README 的启动命令 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherReachesBottomMenuWithFourTabs() {
		// Ensures the test runs under the app's own application class rather than a plain
		// Application.
		assertTrue(RuntimeEnvironment.getApplication() instanceof CadShowApplication);
		AppRun.server();
		Activity a = AppRun.launch();
		System.out.println(AppRun.screen(a));
		assertTrue(a instanceof BottomMenuActivity);
		TabHost tabs = ((BottomMenuActivity) a).getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		// Tabs are selected from last to first and each tab's current activity is printed, so
		// every tab's content activity is created at least once; the printed screens are not
		// asserted.
		for (int i = 3; i >= 0; i--) {
			tabs.setCurrentTab(i);
			System.out.println(AppRun.screen(((BottomMenuActivity) a).getCurrentActivity()));
		}
	}

	// 从库版本 19 的旧安装升级：旧的 doc_data 表重建，网盘按 parentId 查得动
	@Test
	public void oldDatabaseIsUpgradedAtStart() {
		// The version-19 database is created under the name "pmshowdb" with a doc_data table that
		// has no parentId column. Closing it releases the file before the app opens it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("pmshowdb"), null);
		old.execSQL("CREATE TABLE doc_data (docId TEXT PRIMARY KEY, docName TEXT)");
		old.setVersion(19);
		old.close();
		AppRun.server();
		assertTrue(AppRun.launch() instanceof BottomMenuActivity);
		// The where clause uses parentId, which the version-19 table lacked, so zero rows here
		// means the table was rebuilt and can be queried by that column.
		assertEquals(0, CADApplication.getInstance().getDbUtil().findAllByWhereNoCo(DocData.class, "parentId isNull").size());
	}

	@Test
	public void menuKeyShowsExitMenu() {
		AppRun.server();
		Activity a = AppRun.launch();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu != null && menu.isShowing());
		// 点"退出"后，再按菜单键又弹出
		menu.getContentView().findViewById(R.id.view_menu_exit_close_btn).performClick();
		assertFalse(menu.isShowing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
