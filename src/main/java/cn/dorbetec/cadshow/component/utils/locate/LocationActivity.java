/*
 * Screen that shows a location record passed in as its data. When the KEY_BASE_BOOLEAN extra is
 * set, it also locates afresh, shows the new fix and lists nearby places. Tapping a place writes
 * its position, name and address into the current record and returns that record as the result.
 * The location callbacks replace locData and pois, which the tap handler reads, so a tap uses the
 * most recent fix and list.
 */
package cn.dorbetec.cadshow.component.utils.locate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.data.MyLocData;
import cn.dorbetec.cadshow.data.PosData;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置：显示 basedata 的位置；KEY_BASE_BOOLEAN 为 true 时重新定位，可从周边选一处返回（key_loc_data）
 */
public class LocationActivity extends SharedDetailTitleActivity {

	private MyLocData locData;
	private GetMyLocation myLocation;
	/**
	 * Parallel to the adapter rows: index i in pois is the place shown in row i.
	 */
	private List<PosData> pois = new ArrayList<PosData>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// May be null, in which case showLoc leaves the views as they are.
		locData = (MyLocData) getDataParam();
		showLoc();

		ListView lvPoi = (ListView) findViewById(R.id.lv_poi);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lvPoi.setAdapter(adapter);
		lvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PosData poi = pois.get(position);
				locData.setPoiInfo(poi.getY(), poi.getX(), poi.getName(), poi.getAddr());
				// The updated record is returned under key_loc_data, and the screen closes.
				setResult(RESULT_OK, new Intent().putExtra("key_loc_data", locData));
				finish();
			}
		});
		if (getIntent().getBooleanExtra("KEY_BASE_BOOLEAN", false))
			relocate();
	}

	private void showLoc() {
		if (locData == null)
			return;
		// The place name is preferred, with the address string as fallback. The detail line adds
		// latitude and longitude, for example "Some Rd\n31.2, 121.4".
		String name = StrUtil.notEmptyOrNull(locData.getAddrName()) ? locData.getAddrName() : locData.getAddrStr();
		ViewUtils.setTextView(this, R.id.tv_loc_name, name);
		ViewUtils.setTextView(this, R.id.tv_loc_detail,
				(StrUtil.notEmptyOrNull(locData.getAddrStr()) ? locData.getAddrStr() + "\n" : "")
						+ locData.getLatitude() + ", " + locData.getLongitude());
	}

	/** 重新定位，列出周边 */
	private void relocate() {
		myLocation = new GetMyLocation();
		myLocation.initLocate(this, new GetMyLocation.MyLocationCallBack() {
			@Override
			public void MyLocationCallBackDo(MyLocationData myLoc, MyLocData newData) {
				if (newData != null) {
					locData = newData;
					showLoc();
					// The client stops after the first good fix, so the screen keeps that fix. The
					// POI list for the same fix still arrives, because it is sent right after this
					// callback. Failed fixes leave locData as it was and the client running.
					myLocation.locationClientStop();
				}
			}
		}, new GetMyLocation.MyLocationPoiCallBack() {
			@Override
			public void MyLocationPoiCallBackDo(List<PosData> posDatas) {
				// The list is replaced rather than merged, and the adapter rows are rebuilt in the
				// same order so tapped positions index into pois correctly.
				pois = posDatas;
				adapter.clear();
				for (PosData poi : posDatas)
					adapter.add(poi.getName() + "\n" + poi.getAddr());
			}
		});
		myLocation.getMyAddr();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client only if relocation started one.
		if (myLocation != null)
			myLocation.locationClientStop();
	}
}
