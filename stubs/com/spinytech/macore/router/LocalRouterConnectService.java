// Stand-in for the spinytech ModularizationArchitecture router (not served): a process's router service; routing here stays in-process, so nothing binds to it.
package com.spinytech.macore.router;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocalRouterConnectService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
