/*
 * Drives the app under Robolectric the way a user and a device would. server() starts one stub
 * server per test process and points the app's private-server settings and the HTTP proxy at it.
 * launch() starts the launcher activity, and follow() keeps starting each newly requested activity
 * until none remain. idle() runs the main looper, closes finished activities and delivers intents
 * to started services; until() repeats it while waiting for a condition. The activities, services
 * and servicesOf fields belong to the current Application, and forgetOldApp clears them when a new
 * test's Application appears.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.stubserver.StubServer;

import com.sytevio.utils.TelephonyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** 测试与启动共用：起桩服务器、把应用指向它、按用户的方式跟随启动的界面 */
public class AppRun {

	public static StubServer server;

	/** 起桩服务器（每个测试进程一个），并把私有服务器设置指向它 */
	public static StubServer server() {
		if (server == null) {
			// Reads the port from the stub.port system property, passing 0 when that property is
			// unset.
			server = StubServer.start(Integer.getInteger("stub.port", 0));
		}
		// These are written on every call, not only the first, so each test's fresh settings point
		// at the running server.
		WPfCommon.getInstance().put("is_private_ip", true);
		WPfCommon.getInstance().put("private_ip", "127.0.0.1:" + server.port());
		// 天气服务替身也在桩服务器上：应用的 HTTP 经代理设置到达它
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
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
			idle();
			// Takes the next queued activity start; the loop ends after an idle that queues
			// nothing and returns the last activity started.
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				return current;
			}
			current = start(next);
		}
	}

	/** 像设备一样：主线程跑一会儿，被启动的服务收到它们的 intent */
	@SuppressWarnings("unchecked")
	public static void idle() {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		forgetOldApp();
		// 像设备一样销毁已结束的界面（页签里的随之销毁），它们不再收到事件
		for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> c = it.next();
			if (c.get().isFinishing()) {
				it.remove();
				c.close();
			}
		}
		Intent intent;
		// Drains all queued service starts; each service is created once per app, and its
		// controller is reused for later intents.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String cls = intent.getComponent().getClassName();
			ServiceController<? extends Service> c = services.get(cls);
			if (c == null) {
				try {
					c = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(cls, c);
			}
			// Every delivery uses flags 0 and start id 1; idling afterwards lets work the service
			// posted run before the next intent.
			c.withIntent(intent).startCommand(0, 1);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
	}

	/** 等网络回执：主线程边跑边等，直到条件成立（至多约 10 秒） */
	public static boolean until(BooleanSupplier done) {
		// Runs at most 100 rounds of idle plus a 100 ms sleep, about 10 seconds. The last idle and
		// check after the loop let a condition met on the final round still count. A timeout
		// returns false instead of throwing.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
		return done.getAsBoolean();
	}

	private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private static Application servicesOf;

	// 新的测试（新的应用）：丢开上一个测试的界面和服务
	private static void forgetOldApp() {
		// Robolectric gives each test a new Application, so a change in identity marks a new test.
		if (servicesOf != RuntimeEnvironment.getApplication()) {
			// 上个测试的服务随它的进程结束
			for (ServiceController<? extends Service> c : services.values()) {
				c.destroy();
			}
			services.clear();
			activities.clear();
			servicesOf = RuntimeEnvironment.getApplication();
			// 新进程里连击判断从头算起（Robolectric 留着上个测试的上次点击时间，紧接着的登录会被当成连击）
			try {
				// The field is looked up by name, so renaming it in TelephonyUtil makes every new
				// test stop here with IllegalStateException.
				Field last = TelephonyUtil.class.getDeclaredField("lastClickTime");
				last.setAccessible(true);
				last.setLong(null, 0);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// The intent must name a component, because the activity class is loaded from it.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Runs before building, so a new test's first activity lands in the cleared list.
			forgetOldApp();
			// setup takes the activity through create, start and resume and makes it visible.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			activities.add(c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 界面上看得见的文字 */
	public static String screen(Activity a) {
		// Output looks like "LoginActivity: [User] [Sign in]": the class name, then each visible
		// non-empty text in view-tree order.
		StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(":");
		texts(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// A hidden or gone view skips its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView subclasses such as buttons and edit fields count too; empty texts are skipped.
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
