/*
 * Static helpers that fill parts of a shared list cell (the attachment count, the picture grid and
 * a tappable address label) and size a ListView nested in a cell to the full height of its rows. A
 * measured height is kept in two places: an in-memory LRU cache keyed by id, and a database row
 * keyed by id plus "|" plus type that also records the row count. setListViewHeight measures the
 * rows and writes both stores, getSavedListViewHeight reads them back so a cell can be sized
 * without measuring again, clearKey drops one entry from both, and clearAll empties only the
 * memory cache.
 */
package cn.dorbetec.cadshow.component.utils.msglist;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.activity.assist.SharedSearchHolder;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.component.utils.bitmap.PictureUtil;
import cn.dorbetec.cadshow.component.utils.locate.LocationActivity;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.MyLocData;
import cn.dorbetec.cadshow.data.ReplyHeightData;

import com.sytevio.LruMemoryCache;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgListViewUtils {
	public static final boolean DEBUG_MSGLIST = false;
	/**
	 * Created lazily by getViewParams with room for 100 ids; it holds heights only, keyed by id
	 * without the type.
	 */
	private static LruMemoryCache<String, Integer> viewParams;

	public static final int TYPE_PJ_DYNAMIC = 1;
	public static final int TYPE_WEBO = 2;
	public static final int TYPE_WC = 3;
	public static final int TYPE_APPROVAL = 4;
	public static final int TYPE_TASK = 5;
	public static int WEBO_COMMONT_WIDTH = XUtil.dip2px(263);
	public static int MAX_WIDTH = XUtil.dip2px(316);

	static String lastVoiceUrl;
	static List<AnimationDrawable> drawableList = new ArrayList<AnimationDrawable>();

	
	/**
	 * Shows the attachment block with its count when attachs has entries, and shows the picture
	 * grid filled by PictureUtil when pics has entries; each part is hidden otherwise, and
	 * picNumber is cleared in every case.
	 */
	public static void setCellMedia(final SharedTitleActivity ctx, SharedSearchHolder holder,
			List<AttachmentData> attachs, List<AttachmentData> pics) {
		
		ViewUtils.hideView(holder.picNumber);
		holder.picNumber.setText("");
		if (StrUtil.listNotNull(attachs)) {
			holder.rlAttach.setVisibility(View.VISIBLE);
			holder.tvAttachCount.setText(String.valueOf(attachs.size()));
			holder.ivAttach.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			holder.rlAttach.setVisibility(View.GONE);
		}

		if (StrUtil.listNotNull(pics)) {
			ViewUtils.showView(holder.gvPicture);
			if (holder.picNumber != null) {
				ViewUtils.hideView(holder.picNumber);
				holder.picNumber.setText("");
			}
			PictureUtil.setPicView(ctx, holder.gvPicture, pics);
		} else
			ViewUtils.hideView(holder.gvPicture);

	}
	
	public static void setCellMedia(final SharedTitleActivity ctx, GridView gvPicture, List<AttachmentData> pics) {

		if (StrUtil.listNotNull(pics)) {
			ViewUtils.showView(gvPicture);
			PictureUtil.setPicView(ctx, gvPicture, pics);
		} else
			ViewUtils.hideView(gvPicture);

	}
	
	/**
	 * The label appears only when both coordinates are non-null; tapping it opens LocationActivity
	 * titled "位置信息" with a MyLocData built from the coordinates, address and name.
	 */
	public static void setMapView(final SharedTitleActivity ctx, TextView tvMap, final String adName, final String addr,
			final Double x, final Double y) {
		if (x != null && y != null) {
			String addrStr = getAddressInfo(adName, addr);
			tvMap.setVisibility(View.VISIBLE);
			tvMap.setText(addrStr);

			tvMap.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MyLocData myLocData = new MyLocData(x, y, null, null, null, null, null, null, null, addr, null, null, adName, true);
					ctx.startToActivity(LocationActivity.class, "位置信息", myLocData);
				}
			});
		} else
			tvMap.setVisibility(View.GONE);
	}

	/**
	 * Falls back in order: adName unless it is empty or equals "[位置]" ignoring case, then addr,
	 * then the fixed text "位置信息". Example: adName "[位置]" with addr "Main St" gives "Main St", and
	 * both empty give "位置信息".
	 */
	public static String getAddressInfo(final String adName, final String addr) {
		String addrStr = adName;
		if (!StrUtil.notEmptyOrNull(adName) || adName.equalsIgnoreCase("[位置]")) {
			if (StrUtil.notEmptyOrNull(addr))
				addrStr = addr;
			else
				addrStr = "位置信息";
		}
		return addrStr;
	}

	/**
	 * Returns the ListView's own layout params with the cached height and a MATCH_PARENT width,
	 * changed in place but not applied through setLayoutParams, or null when nothing usable is
	 * cached.
	 */
	public static LinearLayout.LayoutParams getSavedListViewHeight(ListView pull, String id, int width, int type,
			int count) {
		LinearLayout.LayoutParams params = null;
		// A memory hit is used whatever count is, because this cache does not store the count.
		Integer height = getViewParams().get(id);
		if (null == height) {
			SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
			ReplyHeightData replyHeightData = dbUtil.findById(id + "|" + type, ReplyHeightData.class);
			// The stored height is used only while the row count it was measured for still
			// matches, and a database hit is not copied into the memory cache.
			if (replyHeightData != null && replyHeightData.getCount() == count) {
				height = replyHeightData.getHeight();

				params = (LinearLayout.LayoutParams) pull.getLayoutParams();
				params.height = height;
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			}
		} else {
			params = (LinearLayout.LayoutParams) pull.getLayoutParams();
			params.height = height;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		return params;
	}

	/**
	 * 
	 * <br/>
	 * 功能描述：设置listView的高度和宽度
	 * 
	 * @param pull
	 * @param id
	 * @param width
	 */
	public static void setListViewHeight(ListView pull, String id, int width, int type, int count) {
		// The cast requires the ListView to sit inside a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pull.getLayoutParams();
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();

		int totalHeight = 0;
		ListAdapter adapter = pull.getAdapter();

		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {

			// Each row is built without a recycled view and measured with the given width as an
			// upper bound and an unspecified height, so it reports its natural height.
			View listItem = adapter.getView(i, null, pull);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.UNSPECIFIED));
			int realHeight = listItem.getMeasuredHeight();
			realHeight=configSDK(listItem, realHeight);
			totalHeight += realHeight;
		}
		// Adds one divider between each pair of rows plus 7dp. Example: three rows of 100px with a
		// 2px divider give 300 + 4 + dip2px(7).
		int height = totalHeight + (pull.getDividerHeight() * (pull.getCount() - 1)) + XUtil.dip2px(7);
		params.height = height;
		// The count is stored with the height so getSavedListViewHeight can tell when the rows
		// have changed.
		ReplyHeightData newHeightData = new ReplyHeightData(id, params.height, type, count);
		dbUtil.save(newHeightData, true);
		params.width = width;
		getViewParams().put(id, height);
		pull.setLayoutParams(params);
	}

	/**
	 * On API 24 and above, a row whose tvContent text looks like one short line gets a fixed
	 * height of 57 pixels in place of its measured height; every other row keeps what was
	 * measured.
	 */
	private static int configSDK(View listItem, int realHeight) {	
		//如果当前的sdk版本为7.0及以上
		if(Build.VERSION.SDK_INT >= 24){
			TextView tv=(TextView) listItem.findViewById(R.id.tvContent);
			if(null!=tv&&tv.getText().length()!=0&&StrUtil.notEmptyOrNull(tv.getText().toString())){
				String str=tv.getText().toString().trim();
				// With no colon, index is -1 and content is the whole string.
				int index=str.indexOf(":");
				String content=str.substring(index+1);
				int contentLength=content.length();				
				// The width test runs on the whole trimmed text, prefix included. Example:
				// "Tom:hello" gives content "hello" and a width of 9, so the height becomes 57.
				if(contentLength!=0&&calculatePlaces(str)<=38&&!content.endsWith("]")&&!content.startsWith("[")){
					//内容非空、占位不超过38且不以[开头或]结尾时认为是单行状态，显示固定的高度
					realHeight=57;
				}
			}
		}
		
		return realHeight;
	}
	
	//计算字符串中英文占位的长度
		public static int calculatePlaces(String str) {
	        // Counts 2 for each character from 0x0391 to 0xFFE5, 1 for each from 0x0000 to 0x00FF,
	        // and nothing for the rest; "ab中" gives 4.
	        int m = 0;
	        char[] arr = str.toCharArray();
	        for (int i = 0; i < arr.length; i++) {
	            char c = arr[i];
	            //中文
	            if (c >= 0x0391 && c <= 0xFFE5) {
	                m += 2;
	            } else if (c >= 0x0000 && c <= 0x00FF) {
	                //英文
	                m++;
	            }
	        }
	        return m;
	    }

	
	/**
	 * Computed from the first TextView passed in and reused afterward, so later text sizes are
	 * ignored.
	 */
	private static Integer singleHeight;

	public static int getSingleHeight(TextView tv) {
		if (singleHeight == null)
			singleHeight = ViewUtils.getFontHeight(tv.getTextSize());
		return singleHeight;
	}

	private static LruMemoryCache<String, Integer> getViewParams() {
		if (viewParams == null) {
			viewParams = new LruMemoryCache<String, Integer>(100);
		}
		return viewParams;
	}

	/**
	 * 
	 * <br/>
	 * 功能描述：清除缓存
	 * 
	 * @param key
	 * @param type
	 */
	public static void clearKey(String key, int type) {
		// The database key is built the same way as in setListViewHeight: id, then "|", then type.
		getViewParams().remove(key);
		CADApplication.getInstance().getDbUtil().deleteById(ReplyHeightData.class, key + "|" + type);
	}

	/**
	 * 
	 * <br/>
	 * 功能描述：清除所有缓存
	 */
	public static void clearAll() {
		// Only the memory cache is emptied; database rows remain and can still be read by
		// getSavedListViewHeight.
		if (viewParams != null)
			viewParams.evictAll();
	}

}
