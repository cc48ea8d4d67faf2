// Stand-in for the Baidu location SDK's location listener (not served, not rebuilt).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
	public abstract void onReceiveLocation(BDLocation location);
}
