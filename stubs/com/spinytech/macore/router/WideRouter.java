// Stand-in for the spinytech ModularizationArchitecture router (not served): keeps each process's router service.
package com.spinytech.macore.router;

import java.util.HashMap;

public class WideRouter {
	private static final HashMap<String, Class<? extends LocalRouterConnectService>> localRouters = new HashMap<String, Class<? extends LocalRouterConnectService>>();

	public static void registerLocalRouter(String processName, Class<? extends LocalRouterConnectService> service) {
		localRouters.put(processName, service);
	}
}
