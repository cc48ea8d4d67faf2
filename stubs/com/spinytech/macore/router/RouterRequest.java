// Stand-in for the spinytech ModularizationArchitecture router (not served): a request for provider/action with string data.
package com.spinytech.macore.router;

import java.util.HashMap;

public class RouterRequest {
	private final String provider;
	private final String action;
	private final HashMap<String, String> data;

	public RouterRequest(String provider, String action, HashMap<String, String> data) {
		this.provider = provider;
		this.action = action;
		this.data = data;
	}

	public String getProvider() {
		return provider;
	}

	public String getAction() {
		return action;
	}

	public HashMap<String, String> getData() {
		return data;
	}
}
