package cn.dorbetec.cadshow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** 测试与启动共用：起桩服务器、把应用指向它、按用户的方式跟随启动的界面 */
public class AppRun {

	public static StubServer server;

	/** 起桩服务器（每个测试进程一个），并把私有服务器设置指向它 */
	public static StubServer server() {
		if (server == null) {
			server = StubServer.start(Integer.getInteger("stub.port", 0));
		}
		WPfCommon.getInstance().put("is_private_ip", true);
		WPfCommon.getInstance().put("private_ip", "127.0.0.1:" + server.port());
		return server;
	}

	/** 从清单的启动界面开始，跟随每个被启动的界面，直到不再有新界面 */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return follow(start(intent));
	}

	public static Activity follow(Activity current) {
		Intent next;
		while (true) {
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				return current;
			}
			current = start(next);
		}
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 界面上看得见的文字 */
	public static String screen(Activity a) {
		StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(":");
		texts(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" [").append(((TextView) v).getText()).append("]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
