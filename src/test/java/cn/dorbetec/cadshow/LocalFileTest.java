/*
 * Tests browsing local storage, opening drawings and models, and listing zip contents. Before each
 * test, /mnt/sdcard and /mnt/obb on the host are made symbolic links to Robolectric's external
 * storage directory, and afterwards only those links are removed. The static helpers write, find,
 * tap and backHome are also imported by CadFilesTest. Screens are read through AppRun.screen and
 * matched by their bracketed texts.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.bim.MobileSurfaceActivity;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.cadv.ZipFileContentListActivity;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;
import cn.dorbetec.cadshow.modules.file.LocalFileActivity;

import com.sytevio.utils.datastorage.file.PathUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 本地文件浏览，打开图纸、模型和压缩包里的文件 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileTest {

	// 设备上 /mnt/sdcard 是存储的挂载点（/mnt/obb 等系统目录不显示）；宿主上把它们连到 Robolectric 的存储
	private static final Path[] MOUNTS = { Paths.get("/mnt/sdcard"), Paths.get("/mnt/obb") };
	private File sd;

	@Before
	public void mountStorage() throws IOException {
		sd = Environment.getExternalStorageDirectory();
		for (Path p : MOUNTS) {
			// A real path that is not a link is left alone. A link, even a broken one, is replaced
			// so that it points at this test's storage directory.
			if (Files.isSymbolicLink(p) || !Files.exists(p, LinkOption.NOFOLLOW_LINKS)) {
				Files.deleteIfExists(p);
				Files.createSymbolicLink(p, sd.toPath());
			}
		}
	}

	@After
	public void unmount() throws IOException {
		for (Path p : MOUNTS) {
			// Only links are deleted, never a real directory.
			if (Files.isSymbolicLink(p)) {
				Files.delete(p);
			}
		}
	}

	static File write(File f, int size) {
		// Creates any missing parent folders and fills the file with size zero bytes.
		f.getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(f)) {
			os.write(new byte[size]);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return f;
	}

	static TextView find(View v, String text) {
		// Invisible views and everything under them are skipped, so hidden rows never match.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares with the CharSequence itself, so styled text also matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** 点击显示该文字的行或按钮 */
	static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		// Climbs to the nearest ancestor that has a click listener, such as the row that holds the
		// text.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		AppRun.idle();
	}

	static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** 回到页签主界面：它（和当前页签）暂停后恢复 */
	static void backHome(Activity home) {
		// ActivityGroup passes the pause and resume on to its LocalActivityManager, so the current
		// tab's activity is paused and resumed as well.
		new Instrumentation().callActivityOnPause(home);
		new Instrumentation().callActivityOnResume(home);
		AppRun.idle();
	}

	static Activity opened(Activity from, String name) {
		Activity viewer = AppRun.follow(from);
		assertTrue(viewer instanceof MobileSurfaceActivity);
		assertNotNull(find(viewer.getWindow().getDecorView(), name));
		return viewer;
	}

	@Test
	public void userOpensDwgAndHsfFromLocalFiles() {
		write(new File(sd, "drawings/a.dwg"), 100);
		write(new File(sd, "m.hsf"), 10);
		write(new File(sd, "notes.txt"), 10);
		write(new File(sd, "sheet.dxf"), 10);
		// The .hide folder, notes.txt and sheet.dxf must not be listed.
		new File(sd, ".hide").mkdirs();
		AppRun.server();
		BottomMenuActivity home = (BottomMenuActivity) AppRun.launch();
		home.getCurrentActivity().findViewById(R.id.bt_cad_float).performClick();
		Activity local = AppRun.follow(home.getCurrentActivity());
		assertTrue(local instanceof LocalFileActivity);
		String root = AppRun.screen(local);
		// The root lists the sdcard mount but not obb.
		assertTrue(root, root.contains("[本地] ") && root.contains("[sdcard]") && !root.contains("[obb]"));

		tap(local, "sdcard");
		String s = AppRun.screen(local);
		assertTrue(s, s.contains("[m.hsf]") && s.contains("[drawings]") && !s.contains("notes.txt") && !s.contains("sheet.dxf")
				&& !s.contains(".hide"));
		tap(local, "drawings");
		tap(local, "a.dwg");
		Activity viewer = opened(local, "a.dwg");
		// The viewer shows the path through /mnt/sdcard, not the host's storage path.
		assertNotNull(find(viewer.getWindow().getDecorView(), "/mnt/sdcard/drawings/a.dwg"));
		// 面包屑回到上级
		tap(local, "sdcard");
		assertFalse(AppRun.screen(local).contains("a.dwg"));
		tap(local, "m.hsf");
		opened(local, "m.hsf");
		// 返回键：逐级返回，到根目录后连按两次退出
		local.onBackPressed();
		assertTrue(AppRun.screen(local).contains("[sdcard]"));
		local.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		local.onBackPressed();
		assertTrue(local.isFinishing());

		backHome(home);
		// After returning home, the CAD tab's history holds a.dwg, while the BIM tab holds m.hsf
		// but not a.dwg.
		assertTrue(AppRun.screen(home.getCurrentActivity()).contains("[a.dwg]"));
		home.getTabHost().setCurrentTab(1);
		AppRun.idle();
		String bim = AppRun.screen(home.getCurrentActivity());
		assertTrue(bim, bim.contains("[BIM看模]") && bim.contains("[m.hsf]") && !bim.contains("a.dwg"));
	}

	@Test
	public void zipEntriesAreListedAndOpen() throws IOException {
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(sd, "z.zip")))) {
			zos.putNextEntry(new ZipEntry("plans/b.dwg"));
			zos.write(new byte[50]);
			zos.putNextEntry(new ZipEntry("plans/todo.txt"));
			zos.write(new byte[5]);
		}
		Activity local = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LocalFileActivity.class));
		tap(local, "sdcard");
		tap(local, "z.zip");
		Activity zip = AppRun.follow(local);
		assertTrue(zip instanceof ZipFileContentListActivity);
		String s = AppRun.screen(zip);
		// The zip root shows the archive name and the plans folder but not the files inside it.
		assertTrue(s, s.contains("[z.zip]") && s.contains("[plans]") && !s.contains("b.dwg"));
		// 目录里只列出能打开的文件
		tap(zip, "plans");
		s = AppRun.screen(zip);
		assertTrue(s, s.contains("[b.dwg]") && !s.contains("todo.txt"));
		// 返回键回到压缩包根目录
		zip.onBackPressed();
		assertFalse(AppRun.screen(zip).contains("b.dwg"));
		tap(zip, "plans");
		tap(zip, "b.dwg");
		opened(zip, "b.dwg");
		// The opened entry is extracted under the file path into a folder named after the archive
		// without .zip, keeps its 50 bytes and is recorded in ShowData.
		String path = PathUtil.getFilePath() + "/z/b.dwg";
		assertEquals(50, new File(path).length());
		assertNotNull(CADApplication.getInstance().getDbUtil().findById(path, ShowData.class));
		// The first back returns from plans to the zip root, and the second finishes the activity.
		zip.onBackPressed();
		zip.onBackPressed();
		assertTrue(zip.isFinishing());
	}
}
