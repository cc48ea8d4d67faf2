/*
 * Exercises the cloud-space page of the CAD tab against the stub server. Each test starts with
 * login(), which adds an account, logs in through the page's own login button and stores bm, cad
 * and the NetFileFt ft that every later helper reads. Rows are found by their text inside ft's
 * view, and dialog entries by their text in the latest dialog. Changes made "from another device"
 * go through request(). Assertions that follow a server round trip poll with AppRun.until, and
 * @After finishes bm.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.cadshow.bim.MobileSurfaceActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.DocData;
import cn.dorbetec.cadshow.data.EnumData.RequestType;
import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.cadv.ft.NetFileFt;
import cn.dorbetec.cadshow.modules.file.ft.LocalFileFt;

import com.sytevio.utils.datastorage.file.PathUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 云空间：目录、上传、下载、重命名、排序、删除（桩服务器） */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

	/**
	 * These fields are set by login() and read by the helpers, so login() must run first.
	 */
	private BottomMenuActivity bm;
	private Activity cad;
	private NetFileFt ft;

	@Test
	public void folderUploadDownloadBackAndSendFromHistory() throws Exception {
		login("13900000701");
		newFolder("图纸");
		assertEquals("新建目录成功!", ShadowToast.getTextOfLatestToast());
		row("图纸").performClick();
		// The path bar has one tv_path_title per level, so opening 图纸 gives the two entries 云空间
		// and 图纸.
		assertTrue(AppRun.until(() -> texts(R.id.tv_path_title).equals(Arrays.asList("云空间", "图纸"))));
		assertEquals(Collections.emptyList(), names());

		File local = upload("plan.dwg");
		// The upload must send a broadcast with this action; all broadcasts sent so far are
		// searched.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
				i -> "com.sytevio.wq.UploadCountService".equals(i.getAction())));
		// 点文件：下载到文件目录后打开
		row("plan.dwg").performClick();
		// The download finishes later, so the test polls until an activity start is queued and
		// then takes it.
		assertTrue(AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MobileSurfaceActivity.class.getName(), viewer.getComponent().getClassName());
		File got = new File(viewer.getStringExtra("filePath"));
		// The file is saved under the app's file path with its cloud name, and its bytes equal the
		// uploaded file's bytes.
		assertEquals(new File(PathUtil.getFilePath(), "plan.dwg"), got);
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(got.toPath()));
		assertEquals("已下载", ((TextView) row("plan.dwg").findViewById(R.id.tvStatus)).getText().toString());

		// 返回键回到根目录（列表来自数据库缓存），根目录再按提示退出
		back();
		assertEquals(Arrays.asList("云空间"), texts(R.id.tv_path_title));
		assertEquals(Arrays.asList("图纸"), names());
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		// 打开过的文件在“最近”里，发送到云盘根目录；本地文件没了则提示
		bm.getTabHost().setCurrentTab(3);
		bm.getTabHost().setCurrentTab(0);
		pager().setCurrentItem(0);
		AppRun.idle();
		// Takes the rl_cad_content ancestor of the name, which is the view that receives the long
		// click.
		View his = find(cad.getWindow().getDecorView(), "plan.dwg", R.id.rl_cad_content);
		his.performLongClick();
		click("发送到云盘");
		pager().setCurrentItem(2);
		// Sending from history puts the file in the cloud root, next to 图纸.
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("图纸", "plan.dwg"))));
		// Once the downloaded copy is gone, sending again fails with "文件不存在!".
		assertTrue(got.delete());
		his.performLongClick();
		click("发送到云盘");
		assertEquals("文件不存在!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void folderOpsSucceedOrAreRefused() {
		login("13900000702");
		fab("新建目录");
		click("创建");
		assertEquals("请输入目录名称!", ShadowToast.getTextOfLatestToast());
		newFolder("甲");
		newFolder("乙");
		assertEquals(Arrays.asList("甲", "乙"), names());

		op("乙", "上移");
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("乙", "甲"))));
		op("乙", "上移");
		// 乙 is already first, so a second move up has nothing to swap with and the order is
		// unchanged.
		assertTrue(AppRun.until(() -> "已无可交换的位置".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("乙", "甲"), names());

		op("甲", "重命名");
		// A name of only spaces is refused like an empty one, so the input is trimmed before the
		// check.
		input("  ");
		click("修改");
		assertEquals("请输入新的名称!", ShadowToast.getTextOfLatestToast());
		op("甲", "重命名");
		input("丙");
		click("修改");
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("乙", "丙"))));

		// 另一台设备新建目录，下拉刷新后列表与服务器一致：排序、改名都已保存
		request(RequestType.FOLD_ADD, "classifyName", "戊", "classifyType", "1");
		pull(500);
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("乙", "丙", "戊"))));

		op("丙", "删除");
		// The first delete is cancelled and the second is confirmed.
		click("取消");
		op("丙", "删除");
		click("删除");
		assertTrue(AppRun.until(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("乙", "戊"), names());

		// 已被另一台设备删除的目录：改名被服务器拒绝
		request(RequestType.FOLD_DELETE, "classifyId", doc("乙").getDocId());
		op("乙", "重命名");
		input("丁");
		click("修改");
		// The server's error text becomes the toast, and the stale row stays until the next
		// refresh.
		assertTrue(AppRun.until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("乙", "戊"), names());
		pull(500);
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("戊"))));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fileOpsAndDownloadOfAGoneFile() throws Exception {
		login("13900000703");
		upload("a.dwg");
		upload("b.dwg");
		assertEquals(Arrays.asList("a.dwg", "b.dwg"), names());
		// 文件图标按类型解码显示
		assertTrue(AppRun.until(() -> ((ImageView) row("a.dwg").findViewById(R.id.adapter_icon)).getDrawable() != null));
		// AttachService 每次启动的处理线程用完即结束
		assertTrue(AppRun.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "handler_thread".equals(t.getName()))));
		op("b.dwg", "上移");
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("b.dwg", "a.dwg"))));

		// 改后缀先警告，取消则不改
		op("a.dwg", "重命名");
		// Changing the extension to .txt brings up a warning; cancelling it keeps the old name.
		input("a.txt");
		click("修改");
		click("取消");
		op("a.dwg", "重命名");
		input("图一.dwg");
		click("修改");
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("b.dwg", "图一.dwg"))));

		// 服务器上已删除的文件下载失败，不打开
		request(RequestType.FILE_DELETE, "documentId", doc("b.dwg").getDocId());
		row("b.dwg").performClick();
		assertTrue(AppRun.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
		// A failed download must not start a viewer.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		pull(500);
		assertTrue(AppRun.until(() -> names().equals(Arrays.asList("图一.dwg"))));

		op("图一.dwg", "删除");
		click("删除");
		assertTrue(AppRun.until(() -> names().isEmpty()));
	}

	@Test
	public void pagesOf15LoadMore() {
		login("13900000704");
		// Sixteen folders, one more than a page of 15, so exactly one arrives on the second page.
		for (int i = 1; i <= 16; i++) {
			request(RequestType.FOLD_ADD, "classifyName", "d" + i, "classifyType", "1");
		}
		pull(500);
		assertTrue(AppRun.until(() -> names().size() == 15));
		// 滚到底再上拉
		((RecyclerView) ReflectionHelpers.getField(ft, "rcListView")).scrollToPosition(14);
		AppRun.idle();
		pull(-500);
		assertTrue(AppRun.until(() -> names().size() == 16));
		assertEquals("d16", names().get(15));
	}

	@After
	public void closeApp() {
		// Finishing bm and then idling lets its activities be torn down before the next test.
		bm.finish();
		AppRun.idle();
	}

	// 未登录的云空间页只有登录按钮；从它登录后回到云空间
	private void login(String phone) {
		// Every account uses password 123456, which the form below fills in.
		AppRun.server().addUser(phone, "123456");
		bm = (BottomMenuActivity) AppRun.launch();
		cad = bm.getCurrentActivity();
		pager().setCurrentItem(2);
		AppRun.idle();
		// Before login the cloud page shows only the prompt and the login button, and the floating
		// button is hidden.
		assertTrue(AppRun.screen(cad).endsWith("[登录后即可使用云空间] [登录]"));
		assertFalse(cad.findViewById(R.id.bt_cad_float).isShown());
		cad.findViewById(R.id.login_btn_login).performClick();
		Activity login = AppRun.follow(bm);
		((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("123456");
		login.findViewById(R.id.login_btn_login).performClick();
		AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// A successful login starts a new BottomMenuActivity, so bm and cad are replaced and page
		// 2 is selected again.
		bm = (BottomMenuActivity) AppRun.follow(login);
		cad = bm.getCurrentActivity();
		pager().setCurrentItem(2);
		// The cloud fragment is reached by calling the activity's getpmCloundFt method by
		// reflection.
		ft = ReflectionHelpers.callInstanceMethod(cad, "getpmCloundFt");
		AppRun.idle();
		assertTrue(cad.findViewById(R.id.bt_cad_float).isShown());
	}

	private ViewPager pager() {
		return (ViewPager) cad.findViewById(R.id.viewpager);
	}

	private void newFolder(String name) {
		fab("新建目录");
		input(name);
		click("创建");
		assertTrue(AppRun.until(() -> row(name) != null));
	}

	// 从“文件”选一个本地文件上传到当前目录
	private File upload(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		// The content includes the file name, so each uploaded file has different bytes.
		Files.write(f.toPath(), ("AC1015 " + name).getBytes("UTF-8"));
		fab("文件");
		Activity pick = AppRun.follow(bm);
		((LocalFileFt) ((FragmentActivity) pick).getSupportFragmentManager().findFragmentById(R.id.container)).selectFileBack(f);
		shadowOf(cad).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("上传中，请稍候...", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.until(() -> row(name) != null));
		return f;
	}

	private void fab(String item) {
		cad.findViewById(R.id.bt_cad_float).performClick();
		click(item);
	}

	private void op(String name, String item) {
		row(name).performLongClick();
		click(item);
	}

	private void back() {
		bm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRun.idle();
	}

	// 下拉（dy > 0）刷新，上拉（dy < 0）加载更多
	private void pull(float dy) {
		View list = ReflectionHelpers.getField(ft, "rcListView");
		// Sends a down event at (0, 0), a move to (0, dy) and an up event; a positive dy drags
		// downward.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
	}

	// 另一台设备（同一账号）发的请求
	private static void request(RequestType type, String... kv) {
		ServiceParams p = new ServiceParams(type.order());
		// kv is read as key/value pairs, so it needs an even length.
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		// A one-element array, because the anonymous callback cannot assign a local variable;
		// until polls it until the server answers.
		final boolean[] done = new boolean[1];
		UserService.getDataFromServer(p, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				done[0] = true;
			}
		});
		assertTrue(AppRun.until(() -> done[0]));
	}

	private DocData doc(String name) {
		// get() throws if no current item has that name.
		return ft.getItems().stream().filter(d -> name.equals(d.getDocName())).findFirst().get();
	}

	private View row(String name) {
		// Returns null while the name is not shown, which lets newFolder and upload poll on it.
		return find(ft.getView(), name, R.id.ll_file_content);
	}

	private List<String> names() {
		return texts(R.id.adapter_txt);
	}

	private List<String> texts(int id) {
		List<String> l = new ArrayList<>();
		collect(ft.getView(), id, l);
		return l;
	}

	/**
	 * A match is not searched further, so views below a matching view are never collected.
	 */
	private static void collect(View v, int id, List<String> l) {
		if (v.getId() == id) {
			l.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, l);
			}
		}
	}

	// 文字为 text 的视图，或它的 id 为 parentId 的祖先
	private static View find(View v, String text, int parentId) {
		// The text must match exactly. With parentId 0 the text view itself is returned; otherwise
		// its nearest ancestor with that id is returned, and the search goes on among children if
		// there is none.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
				if (parentId == 0 || p.getId() == parentId) {
					return p;
				}
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text, parentId);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static void click(String text) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, 0).performClick();
		AppRun.idle();
	}

	private static void input(String text) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_Input)).setText(text);
	}
}
