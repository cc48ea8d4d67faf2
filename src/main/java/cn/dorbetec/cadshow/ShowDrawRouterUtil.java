package cn.dorbetec.cadshow;

import android.content.Context;

import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import java.util.HashMap;

public class ShowDrawRouterUtil {

	/**
	 * 按 provider/action 名称同步路由，在当前线程执行 action
	 */
	public static MaActionResult routerActionSync(Context context, String provider, String action, HashMap<String, String> params) {
		return LocalRouter.getInstance().route(context, new RouterRequest(provider, action, params));
	}
}
