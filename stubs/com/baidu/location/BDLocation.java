// Stand-in for the Baidu location SDK's BDLocation (not served; no positioning is rebuilt): the location comes from the
// run's settings, the JVM system properties baidu.lat and baidu.lng (without both, locating fails), baidu.province,
// baidu.city, baidu.district, baidu.street, baidu.streetNumber, baidu.cityCode, baidu.addr, and baidu.pois
// ("name|addr;name|addr"; when unset, the one POI is the address itself).
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BDLocation {
	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;
	public static final int TypeOffLineLocation = 3;
	// 定位失败
	private static final int TYPE_FAIL = 0;

	private static String prop(String key) {
		return System.getProperty("baidu." + key);
	}

	public int getLocType() {
		return prop("lat") != null && prop("lng") != null ? TypeNetWorkLocation : TYPE_FAIL;
	}

	public double getLatitude() {
		return Double.parseDouble(prop("lat"));
	}

	public double getLongitude() {
		return Double.parseDouble(prop("lng"));
	}

	// 设定的位置是准确的点
	public float getRadius() {
		// Always 0 here, unlike the Baidu SDK, which reports the accuracy radius of the fix in
		// metres.
		return 0f;
	}

	public String getProvince() {
		return prop("province");
	}

	public String getCity() {
		return prop("city");
	}

	public String getDistrict() {
		return prop("district");
	}

	public String getStreet() {
		return prop("street");
	}

	public String getStreetNumber() {
		return prop("streetNumber");
	}

	public String getCityCode() {
		return prop("cityCode");
	}

	public String getAddrStr() {
		return prop("addr");
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public List<Poi> getPoiList() {
		List<Poi> pois = new ArrayList<Poi>();
		if (prop("pois") == null) {
			pois.add(new Poi(getAddrStr(), getAddrStr()));
		} else {
			for (String poi : prop("pois").split(";")) {
				String[] p = poi.split("\\|", 2);
				pois.add(new Poi(p[0], p.length > 1 ? p[1] : ""));
			}
		}
		return pois;
	}
}
