/*
 * Favourites list: it reuses the history fragment's setup, cell binding and sort menu, but queries
 * only collected rows in the DWG open mode. It keeps its own saved sort choice and loads every
 * match at once instead of in pages of 15.
 */
package cn.dorbetec.cadshow.modules.cadv.ft;

import android.support.annotation.NonNull;

import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;

import java.util.List;

public class CollectFt extends HistoryFt {
	@Override
	public void initCustomView() {
		ctx = (SharedTitleActivity) getActivity();
		super.initCustomView();
		// Runs after super.initCustomView because the handler is created with the adapter that
		// call builds.
		getShowDataHander().setOthOp(false);
	}

	@Override
	protected void getDb(int pageIndex) {
		if (ctx != null) {
			SytevioDbUtil dbUtil = ctx.getDbUtil();
			if (null != dbUtil) {
				// No offset or limit is passed, so pageIndex is ignored and loadMore reloads the
				// same full list through setAll.
				List<ShowData> items = dbUtil.findAllByWhereOrderByNoCo(ShowData.class, getWhere(), getOder());
				setAll(items);
			}
		} 
	}
	
	@Override
	@NonNull
	protected String getWhere() {
		return "collected = " + WorkEnum.CollectedEnum.YES.value() + " and openWay=" + EnumData.OpenWayEnum.DWG.value();
	}
	@Override
	protected void initSortType() {
		// Uses a preference key separate from the history list, so the two lists keep their own
		// sort choices.
		sortType = WPfCommon.getInstance().get("dwg_fav_sort_type", Integer.class, EnumDataTwo.SortTypeEnum.DATE_DESC.value());
	}
	@Override
	protected void saveSortType(int type) {
		WPfCommon.getInstance().put("dwg_fav_sort_type", type);
	}



}
