/*
 * ViewHolder that caches child views by id, so repeated binds of the same row skip findViewById;
 * getView casts the result to whatever type the caller asks for.
 */
package com.sytevio.component.rcmode;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RcBaseViewHolder extends RecyclerView.ViewHolder {

	private SparseArray<View> views = new SparseArray<View>();

	public RcBaseViewHolder(View itemView) {
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (V) view;
	}

	public View getItemView() {
		return itemView;
	}
}
