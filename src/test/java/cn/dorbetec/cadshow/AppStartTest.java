package cn.dorbetec.cadshow;

import android.app.Activity;
import android.widget.TabHost;

import cn.dorbetec.cadshow.modules.BottomMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1：启动器 → 欢迎页 → 底部四个页签；也是 README 的启动命令 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherReachesBottomMenuWithFourTabs() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CadShowApplication);
		AppRun.server();
		Activity a = AppRun.launch();
		System.out.println(AppRun.screen(a));
		assertTrue(a instanceof BottomMenuActivity);
		TabHost tabs = ((BottomMenuActivity) a).getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		for (int i = 3; i >= 0; i--) {
			tabs.setCurrentTab(i);
			System.out.println(AppRun.screen(((BottomMenuActivity) a).getCurrentActivity()));
		}
	}
}
