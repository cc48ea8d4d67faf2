/*
 * Abstract list fragment that builds its layout in code: a hidden header stacked over a
 * RecyclerView that takes the remaining height. Rows live in items and are pushed into the
 * RcFastAdapter, which may show a filtered subset after a search. The inner list view turns long
 * vertical swipes into onRefresh or loadMore, and the loading flag blocks repeat loadMore calls
 * until loadComplete or a refresh clears it. An adapter has to be set before setAll or addAll,
 * since both push rows to it.
 */
package com.sytevio.component.rcmode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.sytevio.component.rcmode.adapter.RcFastAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Fragment基类：头部 + 列表，下拉刷新、上拉加载更多、搜索过滤
 */
public abstract class RcBaseListFragment<T> extends Fragment {

	protected RcFastAdapter<T> adapter;
	protected LinearLayout headerView;
	protected RcListView rcListView;
	protected LinearLayoutManager layoutManager;
	/**
	 * Full unfiltered rows; search always filters from here, so deleting query characters widens
	 * the result again.
	 */
	private List<T> items = new ArrayList<T>();
	private View rootView;
	private boolean loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A later onCreateView on the same instance returns the view built the first time,
		// detaching it from its old parent first because a view can have only one parent.
		if (rootView != null) {
			// ViewPager 重建视图时复用，不重复初始化；先从上次的包装布局中取下
			((ViewGroup) rootView.getParent()).removeView(rootView);
			return rootView;
		}
		Context ctx = getActivity();
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		headerView = new LinearLayout(ctx);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setVisibility(View.GONE);
		root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rcListView = new RcListView(ctx);
		layoutManager = new LinearLayoutManager(ctx);
		rcListView.setLayoutManager(layoutManager);
		root.addView(rcListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		rootView = root;
		// Called after all views exist, so overrides can use headerView, rcListView and
		// layoutManager.
		initCustomView();
		return rootView;
	}

	public void initCustomView() {
	}

	public void setAdapter(RcFastAdapter<T> adapter) {
		this.adapter = adapter;
		rcListView.setAdapter(adapter);
	}

	public void setAll(List<T> list) {
		items.clear();
		addAll(list);
	}

	/**
	 * A null list still pushes the current rows; the adapter copies them, so items and the
	 * adapter's list stay separate objects.
	 */
	public void addAll(List<T> list) {
		if (list != null) {
			items.addAll(list);
		}
		adapter.setAll(items);
	}

	public List<T> getItems() {
		return items;
	}

	public void onRefresh() {
	}

	public abstract void loadMore();

	public void loadComplete() {
		loading = false;
	}

	/**
	 * 是否可以上拉加载更多
	 */
	public boolean canAdd() {
		return true;
	}

	protected abstract String getFiterText(T data);

	/**
	 * 搜索菜单：按 getFiterText 过滤当前列表
	 */
	protected void createSearchMenu(MenuItem item) {
		SearchView searchView = new SearchView(getActivity());
		item.setActionView(searchView);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Case-insensitive substring match, e.g. query "Ab" keeps an item whose text is
				// "cabin"; an empty query keeps every item except those whose filter text is null.
				String key = newText.toLowerCase();
				List<T> filtered = new ArrayList<T>();
				for (T t : items) {
					String text = getFiterText(t);
					if (text != null && text.toLowerCase().contains(key)) {
						filtered.add(t);
					}
				}
				adapter.setFilter(filtered);
				return true;
			}
		});
	}

	/**
	 * 列表：在顶部下拉刷新，到底部上拉加载更多
	 */
	public class RcListView extends RecyclerView {
		private boolean noMore;
		private float downY;

		public RcListView(Context context) {
			super(context);
		}

		public void setNoMore(boolean noMore) {
			this.noMore = noMore;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downY = ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				float dy = ev.getY() - downY;
				// Minimum travel is 60dp in pixels, e.g. 180 pixels at density 3; shorter drags
				// only scroll.
				float slop = 60 * getResources().getDisplayMetrics().density;
				if (dy > slop && !canScrollVertically(-1)) {
					loading = false;
					onRefresh();
				} else if (dy < -slop && !canScrollVertically(1) && canAdd() && !noMore && !loading) {
					loading = true;
					loadMore();
				}
			}
			return super.dispatchTouchEvent(ev);
		}
	}
}
