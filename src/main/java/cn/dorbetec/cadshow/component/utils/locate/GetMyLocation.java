/*
 * Wraps a location client. initLocate creates it, configures address and nearby-POI lookups, and
 * registers one listener. getMyAddr starts the client or asks for another fix, and
 * locationClientStop ends it. Each fix reaches the caller twice: first as map location data plus
 * an address record, then as a list of nearby places. initLocate must run before the other two
 * methods, because they use the client it creates.
 */
package cn.dorbetec.cadshow.component.utils.locate;

import android.app.Activity;

import cn.dorbetec.cadshow.data.MyLocData;
import cn.dorbetec.cadshow.data.PosData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MyLocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度定位：一次定位得到位置（含地址）和周边 POI
 */
public class GetMyLocation {

	public interface MyLocationCallBack {
		/** 定位失败时 locData 为 null */
		void MyLocationCallBackDo(MyLocationData myLoc, MyLocData locData);
	}

	public interface MyLocationPoiCallBack {
		void MyLocationPoiCallBackDo(List<PosData> posDatas);
	}

	/**
	 * Created by initLocate; null until then.
	 */
	private LocationClient locationClient;

	public void initLocate(Activity ctx, final MyLocationCallBack locCallBack, final MyLocationPoiCallBack poiCallBack) {
		locationClient = new LocationClient(ctx.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setIsNeedLocationPoiList(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation loc) {
				// A null result counts as type 0. Any type other than GPS, network or offline is a
				// failure: both callback arguments are null, and no POI callback follows.
				int type = loc == null ? 0 : loc.getLocType();
				if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
						&& type != BDLocation.TypeOffLineLocation) {
					locCallBack.MyLocationCallBackDo(null, null);
					return;
				}
				MyLocationData myLoc = new MyLocationData.Builder().accuracy(loc.getRadius())
						.latitude(loc.getLatitude()).longitude(loc.getLongitude()).build();
				// Filled from the fix: latitude, longitude, radius, the address parts, city code,
				// address string and time. The remaining constructor arguments are null or false.
				MyLocData locData = new MyLocData(loc.getLatitude(), loc.getLongitude(), loc.getRadius(),
						loc.getProvince(), loc.getCity(), loc.getDistrict(), loc.getStreet(), loc.getStreetNumber(),
						loc.getCityCode(), loc.getAddrStr(), null, loc.getTime(), null, false);
				locCallBack.MyLocationCallBackDo(myLoc, locData);

				// The POI callback is optional, and when given it runs right after the location
				// callback for the same fix.
				if (poiCallBack != null) {
					List<PosData> posDatas = new ArrayList<PosData>();
					if (loc.getPoiList() != null) {
						for (Poi poi : loc.getPoiList())
							posDatas.add(new PosData(poi.getName(), poi.getAddr(), loc.getLongitude(), loc.getLatitude()));
					}
					// Called even with an empty list when the fix has no POIs.
					poiCallBack.MyLocationPoiCallBackDo(posDatas);
				}
			}
		});
	}

	/** 开始（或再次）定位 */
	public void getMyAddr() {
		// start triggers the first fix; once the client is running, requestLocation asks for
		// another one.
		if (locationClient.isStarted())
			locationClient.requestLocation();
		else
			locationClient.start();
	}

	public void locationClientStop() {
		locationClient.stop();
	}
}
