/*
 * Checks two things that happen each time the bottom-menu screen is launched: the new-version
 * offer and the daily log report. StubServer is given the latest version before each launch.
 * quiet() then waits until OkGo has no running or queued call, so a missing dialog or report is
 * not just a slow one. The day boundaries are crossed by writing last_check_update_time and
 * user_day_log in WPfCommon back by DAY, not by waiting.
 */
package cn.dorbetec.cadshow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.stubserver.StubServer;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.http.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 底部页签界面启动时：新版本提示（只在服务器版本更新时），REPORT_LOG 每天一次 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, computed as a long because of the L
	 * suffix.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	// 已发出的请求都有了回执
	static void quiet() {
		Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
		// Unlike answered() in RecordTest, this also waits for queued calls.
		assertTrue(AppRun.until(() -> d.runningCallsCount() + d.queuedCallsCount() == 0));
	}

	static List<AlertDialog> offers() {
		List<AlertDialog> l = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null title into the text "null", which does not match, so
			// untitled dialogs are skipped.
			if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("发现新版本")) {
				l.add((AlertDialog) d);
			}
		}
		return l;
	}

	@Test
	public void updateOfferedOnlyForNewerVersion() {
		StubServer s = AppRun.server();
		try {
			// 装好后首次启动即检查；与本机相同（versionCode 160）：不提示
			s.setLatestVersion(160, "1.6.0", null);
			AppRun.launch();
			quiet();
			assertTrue(offers().isEmpty());
			// 一天后再启动：服务器有 1.7.0
			WPfCommon.getInstance().put("last_check_update_time", System.currentTimeMillis() - DAY);
			String url = "http://127.0.0.1:" + s.port() + "/file/cad-1.7.0.apk";
			s.setLatestVersion(170, "1.7.0", url);
			AppRun.launch();
			assertTrue(AppRun.until(() -> !offers().isEmpty()));
			// A size of exactly 1 also shows that the first launch, where the server version
			// equalled the local one, offered nothing.
			assertEquals(1, offers().size());
			assertEquals("发现新版本 1.7.0", shadowOf(offers().get(0)).getTitle().toString());
			// 立即更新：交给系统打开下载地址
			offers().get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppRun.idle();
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url, view.getDataString());
		} finally {
			// 桩服务器全进程共用：恢复为不提示
			s.setLatestVersion(160, "1.6.0", null);
		}
	}

	@Test
	public void dayLogReportedOncePerDay() {
		StubServer s = AppRun.server();
		// loginAs logs in the new user, which sends the first report, and the until waits for it.
		String mid = LoginTest.loginAs(s, "13900000931");
		assertTrue(AppRun.until(() -> s.dayLogs(mid).size() == 1));
		quiet();
		// 同一天再启动：不再上报
		AppRun.launch();
		quiet();
		// The count is still 1 after quiet(), so the same-day launch sent nothing.
		assertEquals(1, s.dayLogs(mid).size());
		// 上次上报在昨天
		WPfCommon.getInstance().put("user_day_log", TimeUtils.getDayStart() - DAY);
		// With user_day_log set to the start of today minus DAY, the launch counts the last report
		// as yesterday's and sends a second one.
		AppRun.launch();
		assertTrue(AppRun.until(() -> s.dayLogs(mid).size() == 2));
	}
}
