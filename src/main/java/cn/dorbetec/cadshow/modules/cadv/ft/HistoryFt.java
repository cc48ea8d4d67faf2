/*
 * Lists DWG file records from the local database in a recycler list, 15 per page, with re-sorting,
 * name search and a link to the local file browser. On first use loadInitFile scans the app's dwg
 * folder once and saves each matching file, guarded by a stored flag. getDb builds its query from
 * the overridable getWhere and getOder. The sort choice lives in sortType, which is read from
 * preferences at setup and saved on each change. Subclasses change the filter, paging and
 * preference key by overriding these hooks.
 */
package cn.dorbetec.cadshow.modules.cadv.ft;

import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.utils.FileMiniUtil;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.cadv.assist.ShowDataHander;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;
import cn.dorbetec.cadshow.modules.file.LocalFileActivity;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.CommonImageView;

import java.io.File;
import java.util.List;

public class HistoryFt extends RcBaseListFragment<ShowData> {
	
	protected SharedTitleActivity ctx;
	/**
	 * 1-based page number; onRefresh and sortBy reset it to 1, and loadMore increments it before
	 * querying.
	 */
	private int loadIndex = 1;
	private ShowDataHander showDataHander;
	/**
	 * Stays -1 until initSortType runs; sortBy toggles it between a code and that code plus 100.
	 */
	protected int sortType=-1;

	@Override
	public void initCustomView() {
		ctx = (SharedTitleActivity) getActivity();
		setHasOptionsMenu(true);
		adapter= new RcFastAdapter<ShowData>(ctx, R.layout.cell_cad) {

			@Override
			public void bindingData(RcBaseViewHolder holder, ShowData item) {
				bindDataDo(holder, item);
			}

			@Override
			public void setFilter(List<ShowData> items) {
				setAll(items);
			}
		};
		
		// Must run before getDb, because getOder reads sortType to build the first query.
		initSortType();
		
		setAdapter(adapter);
		getDb(loadIndex);
	}
	
	public ShowDataHander getShowDataHander() {
		if (null == showDataHander) {
			// Created lazily with the current adapter, so it must not be requested before
			// initCustomView assigns adapter. Its topTo reloads from page 1 instead of moving the
			// row locally, so the new pindex order comes from the database.
			showDataHander = new ShowDataHander(ctx, adapter) {
				@Override
				public void topTo(ShowData showData) {
					onRefresh();
				}
			};
		}
		return showDataHander;
	}

	@Override
	public void onRefresh() {
		loadIndex = 1;
		getDb(loadIndex);
		loadComplete();
	}

	@Override
	public void loadMore() {
		getDb(++loadIndex);
		loadComplete();
	}

	protected void initSortType() {
		sortType = WPfCommon.getInstance().get("dwg_sort_type", Integer.class, EnumDataTwo.SortTypeEnum.DATE_DESC.value());
	}
	
	protected void saveSortType(int type) {
		WPfCommon.getInstance().put("dwg_sort_type", type);
	}

	private void bindDataDo(RcBaseViewHolder holder, ShowData item) {

		if (null == item) {
			return;
		}
		
		TextView tvName = holder.getView(R.id.tv_cad_name);
		TextView tvTime = holder.getView(R.id.tv_cad_time);
		TextView tvSize = holder.getView(R.id.tv_cad_size);
		CommonImageView ivImg = holder.getView(R.id.iv_cad_icon);

		ViewUtils.setTextView(tvName, item.getName());
		
		String timeStr = "";
		
		// Shows modifyDate when it is set; otherwise falls back to cDate, which the constructors
		// fill from the file's last-modified time.
		if(item.getModifyDate() != 0) {
			timeStr = TimeUtils.getTimeYMDHM(""+item.getModifyDate());
		} else {
			timeStr = TimeUtils.getTimeYMDHM(""+item.getcDate());
		}
		tvTime.setText(timeStr);

		// getSize measures the file on disk again on each bind.
		tvSize.setText(StrUtil.formatFileSize("" + item.getSize()));
		ivImg.setImageResource(FileMiniUtil.fileRId(item.getName()));

		getShowDataHander().setOpView(holder, item);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void getDb(int pageIndex) {
		loadInitFile();
		if (ctx != null && ctx.getDbUtil() != null) {
			// Offset (pageIndex-1)*15 with limit 15: page 1 reads rows 0-14, and page 3 reads rows
			// 30-44. Page 1 replaces the list; later pages append.
			List<ShowData> items = ctx.getDbUtil().findAllByWhereOrderByNoCo(ShowData.class, getWhere(), getOder(), (pageIndex-1)*15, 15);
			
			if (pageIndex == 1)
				setAll(items);
			else
				addAll(items);
		}
	}

	public void getCADDb() {
		loadInitFile();
		if (ctx != null && ctx.getDbUtil() != null) {
			// Same query as getDb with the default filter written out, paging on the current
			// loadIndex instead of an argument.
			List<ShowData> items = ctx.getDbUtil().findAllByWhereOrderByNoCo(ShowData.class, "openWay= " + EnumData.OpenWayEnum.DWG.value()+" and cDate != 0", getOder(), (loadIndex-1)*15, 15);
			
			if (loadIndex == 1)
				setAll(items);
			else
				addAll(items);
		}
	}
	
	protected void loadInitFile() {
		// The flag is set right after the first scan, even if nothing was saved, so files added to
		// the folder later are not picked up here.
		Boolean loaded = WPfCommon.getInstance().get("dwg_loaded", Boolean.class, false);
		if (!loaded) {
			fillView(PathUtil.getFilePath() + "/dwg", EnumData.OpenWayEnum.DWG.value());
			WPfCommon.getInstance().put("dwg_loaded", true);
		}
	}

	@NonNull
	protected String getWhere() {
		return "openWay= " + EnumData.OpenWayEnum.DWG.value()+" and cDate != 0";
	}
	
	protected String getOder() {
		String orderStr = "pindex DESC, modifyDate DESC, cDate DESC";
		// Any sortType not matched below, including -1, keeps the date-descending order; pindex
		// always sorts first.
		if (sortType == EnumDataTwo.SortTypeEnum.DATE_DESC.value()) {
			orderStr = "pindex DESC, modifyDate DESC, cDate DESC";
		} else if (sortType == EnumDataTwo.SortTypeEnum.DATE_ASC.value()) {
			orderStr = "pindex DESC, modifyDate ASC, cDate ASC";
		} else if (sortType == EnumDataTwo.SortTypeEnum.NAME_ASC.value()) {
			orderStr = "pIndex DESC, name ASC";
		} else if (sortType == EnumDataTwo.SortTypeEnum.NAME_DESC.value()) {
			orderStr = "pIndex DESC, name DESC";
		} else if (sortType == EnumDataTwo.SortTypeEnum.SIZE_DESC.value()) {
			orderStr = "pIndex DESC, size DESC";
		} else if (sortType == EnumDataTwo.SortTypeEnum.SIZE_ASC.value()) {
			orderStr = "pIndex DESC, size ASC";
		}
		return orderStr;
	}
	
	private void sortBy(int type) {
		// Picking the active sort again flips it: choosing code 2 sets sortType to 2, choosing it
		// again matches and gives 102, and a third pick sees 2 != 102 and sets 2.
		if (type == sortType) {
			if (type > 100) {
				sortType = type - 100;
			} else {
				sortType = type + 100;
			}
		} else {
			sortType = type;
		}
		// Saved before reloading so the choice lasts across restarts; the reload starts at page 1
		// and replaces the list.
		saveSortType(sortType);
		loadIndex = 1;
		getDb(loadIndex);
	}

	public void refreshlList() {
		onRefresh();
	}

	@Override
	public boolean canAdd() {
		return false;
	}

	/**
	 * 本地同步，文件同步到数据库
	 * 
	 * @param filePath 文件目录
	 * @param opneWay openWay
	 */
	public void fillView(String filePath, int opneWay) {
		File fileDir = new File(filePath);
		// 如果该文件夹存在且为文件夹
		if (fileDir.exists() && fileDir.isDirectory()) {
			File[] fileArray = fileDir.listFiles();
			if (fileArray != null) {
				for (File file : fileArray) {
					if (!file.isDirectory()) {
						String name = file.getName();
						// 支持打开的格式
						if (canOpen(name)) {
							// The absolute path becomes the record's @Id, so scanning the same
							// file again targets the same key.
							ShowData showData = new ShowData(file.getAbsolutePath());
							ctx.getDbUtil().save(showData, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Overridable filter for fillView; here only names that FileMiniUtil accepts as DWG are saved.
	 */
	public boolean canOpen(String name) {
		return FileMiniUtil.isDwg(name);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_search_sort, menu);
		MenuItem item = menu.findItem(R.id.action_search);
		this.createSearchMenu(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_sort_date:
				loadIndex = 1;
				sortBy(EnumDataTwo.SortTypeEnum.DATE_DESC.value());
				break;
			case R.id.action_sort_name:
				loadIndex = 1;
				sortBy(EnumDataTwo.SortTypeEnum.NAME_ASC.value());
				break;
			case R.id.action_sort_size:
				loadIndex = 1;
				sortBy(EnumDataTwo.SortTypeEnum.SIZE_DESC.value());
				break;
			// 本地文件
			case R.id.action_search_local:
				ctx.startToActivity(LocalFileActivity.class, "文件查看");
				break;
		}
		// The superclass still receives every item, including those handled above.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected String getFiterText(ShowData data) {
		String str = "";
		if (data == null) {
			str = "";
		}else {
			str = data.getName();
			if (StrUtil.isEmptyOrNull(str)) {
				str = "";
			}
		}
		return str;
	}

}
