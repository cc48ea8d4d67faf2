/*
 * Adapter for a single row layout: each row is inflated from layoutId and handed with its item to
 * the subclass's bindingData. The adapter owns mObjects; setAll, addAll, add and both removes
 * change it and then redraw the whole list, while update redraws one row.
 */
package com.sytevio.component.rcmode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytevio.component.rcmode.RcBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，子类只需绑定数据
 */
public abstract class RcFastAdapter<T> extends RecyclerView.Adapter<RcBaseViewHolder> {

	private Context ctx;
	private int layoutId;
	private List<T> mObjects = new ArrayList<T>();

	public RcFastAdapter(Context ctx, int layoutId) {
		this.ctx = ctx;
		this.layoutId = layoutId;
	}

	public abstract void bindingData(RcBaseViewHolder holder, T item);

	@Override
	public RcBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false keeps the layout's own width and height params
		// while RecyclerView attaches the row itself.
		return new RcBaseViewHolder(LayoutInflater.from(ctx).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(RcBaseViewHolder holder, int position) {
		bindingData(holder, mObjects.get(position));
	}

	@Override
	public int getItemCount() {
		return mObjects.size();
	}

	public List<T> getmObjects() {
		return mObjects;
	}

	/**
	 * 搜索过滤后的结果
	 */
	public void setFilter(List<T> items) {
		setAll(items);
	}

	public void setAll(List<T> items) {
		mObjects.clear();
		// Items are copied into mObjects, so later changes to the caller's list are not shown
		// until it is pushed again.
		addAll(items);
	}

	public void addAll(List<T> items) {
		if (items != null) {
			mObjects.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void add(T item) {
		mObjects.add(item);
		notifyDataSetChanged();
	}

	public void remove(T item) {
		mObjects.remove(item);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mObjects.remove(position);
		notifyDataSetChanged();
	}

	public void update(T item, int position) {
		mObjects.set(position, item);
		notifyItemChanged(position);
	}

	public int getPos(T item) {
		return mObjects.indexOf(item);
	}
}
