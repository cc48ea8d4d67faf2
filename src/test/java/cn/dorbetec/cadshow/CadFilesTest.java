/*
 * Tests the history and collection pages of the CAD and BIM tabs, and files sent in by other apps.
 * files() writes files into the app's dwg/ or hsf/ folder before tab() launches a fresh home
 * screen. names() reads back every tv_cad_name text on a page in view-tree order. op() opens a
 * row's action area and clicks one action, and dialogs and toasts are read from Robolectric's
 * shadows. Many assertions check sort order, so they rely on the modification times and sizes that
 * files() sets.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;

import com.sytevio.utils.datastorage.file.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.dorbetec.cadshow.LocalFileTest.backHome;
import static cn.dorbetec.cadshow.LocalFileTest.find;
import static cn.dorbetec.cadshow.LocalFileTest.tap;
import static cn.dorbetec.cadshow.LocalFileTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CAD、BIM 页签的历史与收藏，从别的应用打开文件 */
@RunWith(RobolectricTestRunner.class)
public class CadFilesTest {

	/** 应用自带目录（dwg/、hsf/）里的文件，修改时间依次更晚 */
	private static File files(String dir, String... names) {
		// names holds name/size pairs, so it must have an even length.
		File d = new File(PathUtil.getFilePath(), dir);
		// The base time is 100000000 ms (about 28 hours) before now, so all staggered times stay
		// in the past.
		long t = System.currentTimeMillis() - 100000000L;
		for (int i = 0; i < names.length; i += 2) {
			// Each time is t + i*1000000 ms with i = 0, 2, 4, so a.dwg, b.dwg and c.dwg get t,
			// t+2000 s and t+4000 s, which makes c the newest.
			write(new File(d, names[i]), Integer.parseInt(names[i + 1])).setLastModified(t + i * 1000000L);
		}
		return d;
	}

	/** 页签里第 i 页（最近、收藏、云空间）的视图 */
	private static View page(Activity tab, int i) {
		// The tag follows the "android:switcher:<pager id>:<position>" format that
		// FragmentPagerAdapter uses, so page i is the fragment at pager position i.
		return ((FragmentActivity) tab).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
	}

	/**
	 * Depth-first and pre-order, so the list follows row order on screen. Visibility is not
	 * checked.
	 */
	private static List<String> names(View v) {
		List<String> names = new ArrayList<String>();
		if (v.getId() == R.id.tv_cad_name) {
			names.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			names.addAll(names(((ViewGroup) v).getChildAt(i)));
		}
		return names;
	}

	/**
	 * Climbs from the matched text to rl_cad_content and returns its parent, the whole row, which
	 * also holds iv_operate and the action area that op() uses.
	 */
	private static View row(View page, String name) {
		View row = find(page, name);
		while (row.getId() != R.id.rl_cad_content) {
			row = (View) row.getParent();
		}
		return (View) row.getParent();
	}

	/** 展开该文件行的操作区，点其中一项 */
	private static void op(View page, String name, int opId) {
		View row = row(page, name);
		// iv_operate is clicked only while the action area is hidden, so an area that is already
		// open is not clicked again.
		if (row.findViewById(R.id.rl_op_content).getVisibility() != View.VISIBLE) {
			row.findViewById(R.id.iv_operate).performClick();
		}
		row.findViewById(opId).performClick();
		// Lets queued work run so that the page shows the result before the next assertion.
		AppRun.idle();
	}

	/**
	 * Each call starts a new home screen. Tab 0 is the CAD tab and tab 1 the BIM tab, as the tests
	 * use them.
	 */
	private static Activity tab(int i) {
		AppRun.server();
		BottomMenuActivity home = (BottomMenuActivity) AppRun.launch();
		home.getTabHost().setCurrentTab(i);
		AppRun.idle();
		return home.getCurrentActivity();
	}

	@Test
	public void historySortsAndSearches() {
		files("dwg", "a.dwg", "1024", "b.dwg", "5120", "c.dwg", "2048");
		Activity cad = tab(0);
		View his = page(cad, 0);
		// The default order is newest first, c, b, a, by the times set in files().
		assertEquals(Arrays.asList("c.dwg", "b.dwg", "a.dwg"), names(his));
		Menu menu = ((SharedTitleActivity) cad).sharedTitleView.getMenu();
		menu.performIdentifierAction(R.id.action_sort_name, 0);
		assertEquals(Arrays.asList("a.dwg", "b.dwg", "c.dwg"), names(his));
		// 再按一次：反序
		menu.performIdentifierAction(R.id.action_sort_name, 0);
		assertEquals(Arrays.asList("c.dwg", "b.dwg", "a.dwg"), names(his));
		// Size order is largest first: b (5120), c (2048), a (1024).
		menu.performIdentifierAction(R.id.action_sort_size, 0);
		assertEquals(Arrays.asList("b.dwg", "c.dwg", "a.dwg"), names(his));
		menu.performIdentifierAction(R.id.action_sort_date, 0);
		assertEquals(Arrays.asList("c.dwg", "b.dwg", "a.dwg"), names(his));

		SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
		// "B." still finds b.dwg, so the search ignores case.
		search.setQuery("B.", false);
		assertEquals(Arrays.asList("b.dwg"), names(his));
		search.setQuery("", false);
		assertEquals(3, names(his).size());
		// 再按一次时间：正序，下次启动仍按它排
		menu.performIdentifierAction(R.id.action_sort_date, 0);
		assertEquals(Arrays.asList("a.dwg", "b.dwg", "c.dwg"), names(his));
		// A new launch shows the same oldest-first order, so the last sort choice is kept across
		// starts.
		assertEquals(Arrays.asList("a.dwg", "b.dwg", "c.dwg"), names(page(tab(0), 0)));
	}

	@Test
	public void historyOpsAndCollections() {
		File dir = files("dwg", "a.dwg", "1024", "b.dwg", "5120", "c.dwg", "2048");
		Activity cad = tab(0);
		View his = page(cad, 0);
		View fav = page(cad, 1);
		// Pinning moves a.dwg to the top while the others keep newest-first order, and the
		// action's label becomes "取消置顶".
		op(his, "a.dwg", R.id.tv_cad_op_top);
		assertEquals(Arrays.asList("a.dwg", "c.dwg", "b.dwg"), names(his));
		assertEquals("取消置顶", ((TextView) row(his, "a.dwg").findViewById(R.id.tv_cad_op_top)).getText());

		op(his, "c.dwg", R.id.tv_cad_op_fav);
		assertEquals(Arrays.asList("c.dwg"), names(fav));
		// 收藏页只有"取消收藏"
		op(fav, "c.dwg", R.id.tv_cad_op_fav);
		assertTrue(names(fav).isEmpty());

		op(his, "b.dwg", R.id.tv_cad_op_rename);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_Input)).setText("bb");
		tap(d.getWindow().getDecorView(), "修改");
		// The dialog takes the name without the extension. The file is renamed on disk, and the
		// row keeps its place in the list.
		assertTrue(new File(dir, "bb.dwg").exists() && !new File(dir, "b.dwg").exists());
		assertEquals(Arrays.asList("a.dwg", "c.dwg", "bb.dwg"), names(his));
		// 新名字的文件已在：不覆盖它，历史不变
		op(his, "bb.dwg", R.id.tv_cad_op_rename);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_Input)).setText("c");
		// "c" would become c.dwg, which already exists; the toast reports failure and c.dwg keeps
		// its 2048 bytes.
		tap(d.getWindow().getDecorView(), "修改");
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2048, new File(dir, "c.dwg").length());
		assertEquals(Arrays.asList("a.dwg", "c.dwg", "bb.dwg"), names(his));

		op(his, "bb.dwg", R.id.tv_cad_op_share);
		// Sharing starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying a file Uri of the
		// renamed file.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(dir, "bb.dwg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// 删除：勾选"同时删除本地文件"
		op(his, "a.dwg", R.id.tv_cad_op_delete);
		AlertDialog del = (AlertDialog) ShadowDialog.getLatestDialog();
		// Tapping the checkbox text makes the delete remove the file from disk as well.
		tap(del.getWindow().getDecorView(), "同时删除本地文件");
		del.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(dir, "a.dwg").exists());
		assertEquals(Arrays.asList("c.dwg", "bb.dwg"), names(his));
		// 不勾选：只从历史里去掉
		op(his, "c.dwg", R.id.tv_cad_op_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertTrue(new File(dir, "c.dwg").exists());
		assertEquals(Arrays.asList("bb.dwg"), names(his));
	}

	@Test
	public void bimTabListsOpensAndCollectsModels() {
		// A dwg file is written as well, so the BIM list holding only n.db and m.hsf shows that
		// dwg files are left out.
		files("dwg", "a.dwg", "10");
		files("hsf", "m.hsf", "10", "n.db", "20");
		Activity bim = tab(1);
		assertTrue(AppRun.screen(bim).contains("[BIM看模]"));
		View his = page(bim, 0);
		// n.db is the second pair in files(), so it is newer and listed first; .db files count as
		// models here.
		assertEquals(Arrays.asList("n.db", "m.hsf"), names(his));
		op(his, "m.hsf", R.id.tv_cad_op_fav);
		assertEquals(Arrays.asList("m.hsf"), names(page(bim, 1)));
		tap(his, "n.db");
		Activity viewer = AppRun.follow(bim);
		assertNotNull(find(viewer.getWindow().getDecorView(), "n.db"));
	}

	@Test
	public void missingFileIsReportedAndLeavesHistory() {
		File dir = files("dwg", "a.dwg", "10", "b.dwg", "10");
		View his = page(tab(0), 0);
		// The file is deleted after the list is built, so its row is still there to tap.
		new File(dir, "a.dwg").delete();
		tap(his, "a.dwg");
		assertEquals("文件不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Arrays.asList("b.dwg"), names(his));
		// Opening a missing file removes both the row and the ShowData record keyed by the file's
		// path.
		assertNull(CADApplication.getInstance().getDbUtil().findById(new File(dir, "a.dwg").getPath(), ShowData.class));

		// 别的应用发来不存在的文件
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(dir, "gone.dwg")));
		view.setClass(RuntimeEnvironment.getApplication(), BottomMenuActivity.class);
		Activity home = AppRun.start(view);
		AlertDialog gone = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("文件不存在", shadowOf(gone).getMessage().toString());
		// 回到它时不再提示
		backHome(home);
		assertSame(gone, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anotherAppOpensFile() {
		File f = write(new File(PathUtil.getFilePath(), "mail/x.dwg"), 10);
		AppRun.server();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(f));
		view.setClass(RuntimeEnvironment.getApplication(), BottomMenuActivity.class);
		Activity home = AppRun.start(view);
		// home finishes itself and hands the file to a viewer that shows the full path. The file
		// is also stored in ShowData, which history reads from.
		assertTrue(home.isFinishing());
		Activity viewer = AppRun.follow(home);
		assertNotNull(find(viewer.getWindow().getDecorView(), f.getPath()));
		assertNotNull(CADApplication.getInstance().getDbUtil().findById(f.getPath(), ShowData.class));
	}
}
