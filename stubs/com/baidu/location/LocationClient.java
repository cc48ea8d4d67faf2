// Stand-in for the Baidu location SDK's LocationClient (not served; no positioning is rebuilt): start/requestLocation
// hand the listeners, on the main thread, the location the run's settings give (see BDLocation).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * Ignores the option, unlike the Baidu SDK, which applies it.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void requestLocation() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// 停止后不再回调
				for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(new BDLocation());
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
