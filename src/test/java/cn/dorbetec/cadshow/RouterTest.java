/*
 * Calls ShowDrawRouterUtil.routerActionSync with provider and action names and checks the code of
 * the returned MaActionResult, where these assertions treat 0 as success. pvshowdraw/acopenshow
 * with a file path and name starts MobileSurfaceActivity, while an unknown action or an unknown
 * provider yields a non-zero code.
 */
package cn.dorbetec.cadshow;

import android.content.Context;
import android.content.Intent;

import cn.dorbetec.cadshow.bim.MobileSurfaceActivity;

import com.spinytech.macore.router.MaActionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** 按 provider/action 名称路由 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void routesReachTheirActions() {
		// 应用启动时已经路由过 pvshowdraw/acinitshow
		assertEquals("231", ShowDraw.initParams.get("downItype"));
		// A null parameter map is accepted for pvmain/acglobal.
		assertEquals(0, ShowDrawRouterUtil.routerActionSync(ctx, "pvmain", "acglobal", null).getCode());

		HashMap<String, String> open = new HashMap<String, String>();
		open.put("filePath", "/sdcard/a.dwg");
		open.put("fileName", "a.dwg");
		assertEquals(0, ShowDrawRouterUtil.routerActionSync(ctx, "pvshowdraw", "acopenshow", open).getCode());
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The viewer is identified only by the class of the started component; its extras are not
		// inspected.
		assertEquals(MobileSurfaceActivity.class.getName(), viewer.getComponent().getClassName());
	}

	@Test
	public void unknownNameIsAnError() {
		MaActionResult r = ShowDrawRouterUtil.routerActionSync(ctx, "pvshowdraw", "acnothing", null);
		assertNotEquals(0, r.getCode());
		assertNotEquals(0, ShowDrawRouterUtil.routerActionSync(ctx, "pvnothing", "acglobal", null).getCode());
	}
}
