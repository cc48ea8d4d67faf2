/*
 * Robolectric shadows that change how the host runs framework classes the app uses: memory info,
 * the tab activity group and the activities inside tabs. The shadows for ActivityGroup,
 * TabActivity, TabHost and TabHost.TabSpec declare no @Implementation methods, so the framework's
 * own code runs for those classes. LocalActivities keeps one ActivityController per tab id and
 * tracks the current one. Its startActivity, dispatchPause, dispatchResume and dispatchDestroy
 * keep that activity in step with the tab host activity.
 */
package cn.dorbetec.cadshow;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** 宿主（Robolectric）替身的修正：让它像真机一样运行应用的代码 */
public class HostShadows {

	/** Robolectric 报告可用内存为 0；这里报告 JVM 可用的内存 */
	@Implements(ActivityManager.class)
	public static class Memory extends ShadowActivityManager {
		@Implementation
		@Override
		protected void getMemoryInfo(ActivityManager.MemoryInfo outInfo) {
			// Both fields get the JVM heap limit, so available memory equals total memory and is
			// not zero.
			outInfo.availMem = Runtime.getRuntime().maxMemory();
			outInfo.totalMem = Runtime.getRuntime().maxMemory();
		}
	}

	/** Robolectric 的 TabActivity/TabHost 替身不装页签内容；这里交回系统自己的实现 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** 页签里的界面：Robolectric 不能经 ActivityThread 启动，这里用它自己的方式启动并切换，父界面为页签界面 */
	@Implements(LocalActivityManager.class)
	public static class LocalActivities {
		@RealObject
		private LocalActivityManager real;
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private ActivityController<? extends Activity> current;

		@SuppressWarnings("unchecked")
		@Implementation
		protected Window startActivity(String id, Intent intent) {
			// c is null the first time an id is started.
			ActivityController<? extends Activity> c = started.get(id);
			// The previous tab's activity is paused only when switching to a different one.
			if (c != current && current != null) {
				current.pause();
			}
			if (c == null) {
				try {
					c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				// Copies the manager's mParent into the new activity, so its getParent() returns
				// the tab host activity.
				ReflectionHelpers.setField(c.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
				// The controller is stored after create, start and postCreate; resume happens
				// below, so new and revisited activities take the same path.
				started.put(id, c.create().start().postCreate(null));
			}
			// Resumed only when it is not already current, so starting the same id twice does not
			// resume it twice.
			if (c != current) {
				c.resume();
			}
			current = c;
			return c.get().getWindow();
		}

		/**
		 * Stops the current tab activity from being paused or resumed twice in a row.
		 */
		private boolean paused;

		/** 页签界面暂停、恢复时，当前页签里的界面随之暂停、恢复 */
		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (current != null && !paused) {
				current.pause();
				paused = true;
			}
		}

		@Implementation
		protected void dispatchResume() {
			if (current != null && paused) {
				current.resume();
				paused = false;
			}
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			// Every started controller is closed and the map cleared, so a later startActivity
			// builds new activities.
			for (ActivityController<? extends Activity> c : started.values()) {
				c.close();
			}
			started.clear();
			current = null;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}
	}
}
