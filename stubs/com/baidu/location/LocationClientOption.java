// Stand-in for the Baidu location SDK's LocationClientOption (not served, not rebuilt): the stand-in always answers
// with the address and the POI list, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {
	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
	}
}
