// Stand-in for the spinytech ModularizationArchitecture router (not served): the in-process router, provider/action by name.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaProvider;

import java.util.HashMap;

public class LocalRouter {
	private static LocalRouter instance;
	private final HashMap<String, MaProvider> providers = new HashMap<String, MaProvider>();

	public static synchronized LocalRouter getInstance() {
		if (instance == null) {
			instance = new LocalRouter();
		}
		return instance;
	}

	public void registerProvider(String name, MaProvider provider) {
		providers.put(name, provider);
	}

	public MaActionResult route(Context context, RouterRequest request) {
		MaProvider provider = providers.get(request.getProvider());
		MaAction action = provider == null ? null : provider.findAction(request.getAction());
		if (action == null) {
			return new MaActionResult.Builder().code(MaActionResult.CODE_NOT_FOUND)
					.msg("not found: " + request.getProvider() + "/" + request.getAction()).data("").build();
		}
		return action.invoke(context, request);
	}
}
