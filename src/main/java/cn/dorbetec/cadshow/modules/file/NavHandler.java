/*
 * Keeps a breadcrumb stack of NavData entries, shows it in a horizontal RecyclerView added to the
 * header, and drives the content list through the abstract loadDataImp. getContentData pushes an
 * entry, and a root call clears the stack first; itemClick cuts the stack back to a tapped crumb;
 * backDo pops one entry or, at the root, closes the activity on a second press. After each change
 * loadData hands the entry to the subclass and restores the scroll position stored by setLastPos.
 * navDatas and navAdapter are two lists updated separately and must stay in step, so every add or
 * remove is done on both.
 */
package cn.dorbetec.cadshow.modules.file;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.modules.file.assist.NavData;

import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NavHandler {
	private SharedTitleActivity ctx;
	private RecyclerView rcContentView;
	private LinearLayout headerView;
	private RcFastAdapter navAdapter;
	private RecyclerView rcNavView;

	private List<NavData> navDatas = new ArrayList<>();

	/**
	 * Stack entries whose path equals this, ignoring case, are treated as the root.
	 */
	private String root = "";// 设置根目录，不能返回

	/**
	 * Time of the last back press at the root. It starts at 0, so the first such press always
	 * shows the hint.
	 */
	private long exitTime = 0;

	public NavHandler(SharedTitleActivity ctx, RecyclerView rcListView, LinearLayout headerView) {
		this.ctx = ctx;
		this.rcContentView = rcListView;
		this.headerView = headerView;
		initView();
	}

	/**
	 * 
	 * @param path
	 *            [根目录只能被调用一次]
	 * @param id
	 *            [路径ID,如果是网盘]
	 * @param bRoot
	 *            [是否是根目录]
	 */
	public void getContentData(String path, String id, boolean bRoot) {
		getContentData(path, id, bRoot, false);
	}

	/**
	 * A root call must come first. With an empty stack a non-root name produces no entry.
	 */
	public void getContentData(String path, String id, boolean bRoot, boolean back) {
		if (bRoot) {
			root = path;
		}
		NavData titlePathData = getNavData(path, id);
		titlePathData.setBackNav(back);
		// 路径变化后，调用数据刷新接口，
		loadData(titlePathData);
	}

	public void refreshData() {
		NavData curData = getLastTitleData();
		loadData(curData);
	}

	private void loadData(NavData pathData) {
		if (pathData != null) {
			loadDataImp(pathData);
			// 设置滑动的位置
			L.i("滑动的位置为 === " + pathData.getRcViewPos());
			L.e(pathData.toString());
			// The content list must use a LinearLayoutManager for this cast to work.
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcContentView.getLayoutManager();
			L.e("1111111可见的view 位置为 = " + linearLayoutManager.findFirstCompletelyVisibleItemPosition());
			// A saved position of 0 skips the scroll call.
			if (pathData.getRcViewPos() != 0) {
				linearLayoutManager.scrollToPositionWithOffset(pathData.getRcViewPos(), 0);
			}
			L.e("可见的view 位置为 = " + linearLayoutManager.findFirstCompletelyVisibleItemPosition());
		}
	}

	/**
	 * 将数据加载到content 中
	 * 
	 * @param pathData
	 */
	public abstract void loadDataImp(NavData pathData);

	private void initView() {
		// 设置headview的view
		ViewUtils.showView(headerView);
		View ftView = LayoutInflater.from(ctx).inflate(R.layout.fm_title_path, null);
		LinearLayout.LayoutParams dvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		headerView.addView(ftView, dvParams);
		rcNavView = (RecyclerView) ftView.findViewById(R.id.rc_title_path);
		LinearLayoutManager titleManager = new LinearLayoutManager(ctx);
		titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcNavView.setLayoutManager(titleManager);
		navAdapter = new RcFastAdapter<NavData>(ctx, R.layout.cell_file_path_title) {
			@Override
			public void bindingData(RcBaseViewHolder holder, final NavData item) {
				TextView tvTitle = holder.getView(R.id.tv_path_title);
				tvTitle.setText(item.getShowPath());
				tvTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClick(item);
					}
				});
			}
		};
		rcNavView.setAdapter(navAdapter);
		// The adapter starts from the same list that later calls keep updating.
		navAdapter.setAll(navDatas);
	}

	/**
	 * Entry indexes match list positions, because the root is 0 and each push adds 1. With crumbs
	 * 0..3, tapping crumb 1 removes crumbs 2 and 3 and reloads crumb 1. Tapping the last crumb
	 * does nothing.
	 */
	private void itemClick(NavData clickData) {
		if (clickData != null) {
			if (clickData.getIndex() != navDatas.size() - 1) {
				// 一级基本是从导航项里面删除数据
				for (Iterator<NavData> sListIterator = navDatas.iterator(); sListIterator.hasNext();) {
					NavData tmpPath = sListIterator.next();
					if (tmpPath.getIndex() > clickData.getIndex()) {
						sListIterator.remove();
					}
				}
				navAdapter.setAll(navDatas);
				refreshView();
				// Marks the reload as a return, so loadDataImp can tell it apart from opening a
				// new folder.
				clickData.setWantDb(true);
				clickData.setBackNav(true);
				loadData(clickData);// 加载数据
			}
		}
	}

	/**
	 * Returns null when the stack is empty and name is not the root. Otherwise the new entry is
	 * added to both the list and the adapter.
	 */
	private NavData getNavData(String name, String id) {
		NavData tmpData;
		if (name.equalsIgnoreCase(root)) {
			if (id != null) {
				// The root label depends on whether a cloud directory id was given.
				tmpData = new NavData(name, ctx.getResources().getString(R.string.str_pan_path), 0, id);
			} else {
				tmpData = new NavData(name, ctx.getResources().getString(R.string.str_local_path), 0, id);
			}
			navDatas.clear();// 如果是跟目录，直接把根目录加上，所有的都清空
			navAdapter.setAll(navDatas);
		} else {
			if (navDatas.size() == 0) {
				L.e("错误了");
				return null;// 开始的时候不能不为第一个真目录
			}
			NavData lastData = navDatas.get(navDatas.size() - 1);

			// Joins the name onto the parent's full path. For example, root "/mnt" followed by
			// "sdcard" gives "/mnt/sdcard" with index 1.
			String newPath = lastData.getPath() + File.separator + name;
			tmpData = new NavData(newPath, name, lastData.getIndex() + 1, id);
		}
		navDatas.add(tmpData);
		navAdapter.add(tmpData);
		refreshView();
		return tmpData;
	}

	/**
	 * 退出操作
	 */
	public void backDo() {
		// At the root, a second press within 2000 ms pauses all downloads and finishes the
		// activity. Any slower press only shows the hint again.
		if (navDatas.size() == 1) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				L.toastShort("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				DownloadManager.getInstance().pauseAllTask();
				ctx.finish();
			}
		} else if(navDatas.size() < 2){
			L.e("只有一级目录，不能退出");
		}else {
			// The adapter row is removed before the list entry, and both use the same index.
			navAdapter.remove(navDatas.size() - 1);
			refreshView();
			navDatas.remove(navDatas.size() - 1);
			NavData lastData = navDatas.get(navDatas.size() - 1);

			lastData.setBackNav(true);
			lastData.setWantDb(true);
			L.e("点击返回时的数据为 == " + lastData.toString());
			if (lastData != null) {
				loadData(lastData);// 加载数据
			}
		}
	}

	/**
	 * Keeps the newest crumb visible in the horizontal bar.
	 */
	private void refreshView() {
		rcNavView.scrollToPosition(navDatas.size() - 1);
	}

	/**
	 * Called before pushing a child, so the parent entry remembers where its list was when the
	 * user comes back.
	 */
	public void setLastPos(int lastPos) {
		if (navDatas.size() >= 1) {
			getLastTitleData().setRcViewPos(lastPos);
		}
	}

	public NavData getLastTitleData() {
		return (navDatas.size() == 0) ? null : navDatas.get(navDatas.size() - 1);
	}

	public String getRoot() {
		return root;
	}

}
