// Stand-in for the spinytech ModularizationArchitecture router (not served): a named provider holding its actions by name.
package com.spinytech.macore;

import java.util.HashMap;

public abstract class MaProvider {
	private final HashMap<String, MaAction> actions = new HashMap<String, MaAction>();

	protected abstract String getName();

	public void registerAction(String name, MaAction action) {
		actions.put(name, action);
	}

	public MaAction findAction(String name) {
		return actions.get(name);
	}
}
