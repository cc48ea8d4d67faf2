// Stand-in for the spinytech ModularizationArchitecture router (not served): an action a provider offers by name.
package com.spinytech.macore;

import android.content.Context;

import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

public interface MaAction {
	boolean isAsync(Context context, RouterRequest routerRequest);

	MaActionResult invoke(Context context, RouterRequest routerRequest);

	String getName();
}
