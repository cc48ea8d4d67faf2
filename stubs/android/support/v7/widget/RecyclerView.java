// Stand-in for the support library's RecyclerView (not served): a small working list. On every notify it asks the
// Adapter for one ViewHolder per item (re-using the holders it has) and binds it; the LayoutManager places
// the item views in a scroll view; ItemDecoration offsets become the items' margins.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
	static final int NO_POSITION = -1;

	private Adapter mAdapter;
	private LayoutManager mLayout;
	private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
	private final State state = new State();
	List<ViewHolder> holders = new ArrayList<ViewHolder>();
	FrameLayout scroller;
	LinearLayout content;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutManager(LayoutManager layout) {
		mLayout = layout;
		layout.mRecyclerView = this;
		boolean horizontal = layout.isHorizontal();
		removeAllViews();
		scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
		content = new LinearLayout(getContext());
		content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		scroller.addView(content, horizontal ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
				: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		holders = new ArrayList<ViewHolder>();
		refresh();
	}

	public LayoutManager getLayoutManager() {
		return mLayout;
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.mRecyclerView = null;
		}
		mAdapter = adapter;
		adapter.mRecyclerView = this;
		if (content != null) {
			content.removeAllViews();
		}
		holders = new ArrayList<ViewHolder>();
		refresh();
	}

	public void addItemDecoration(ItemDecoration decoration) {
		decorations.add(decoration);
		refresh();
	}

	// 固定大小只是性能提示
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public int getChildAdapterPosition(View child) {
		for (ViewHolder holder : holders) {
			if (holder.itemView == child) {
				return holder.position;
			}
		}
		return NO_POSITION;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return scroller != null && scroller.canScrollVertically(direction);
	}

	public void scrollToPosition(int position) {
		// With no layout manager set this throws, while the support library logs an error and
		// returns.
		mLayout.scrollToPosition(position);
	}

	@SuppressWarnings("unchecked")
	void refresh() {
		if (mAdapter == null || mLayout == null) {
			return;
		}
		List<ViewHolder> old = holders;
		holders = new ArrayList<ViewHolder>();
		for (ViewHolder holder : old) {
			((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
		}
		content.removeAllViews();
		for (int i = 0; i < mAdapter.getItemCount(); i++) {
			// 按位置复用已有的 holder
			ViewHolder holder = i < old.size() ? old.get(i) : mAdapter.onCreateViewHolder(content, 0);
			holder.position = i;
			holders.add(holder);
			mAdapter.onBindViewHolder(holder, i);
		}
		mLayout.addViews(content, holders);
		for (ViewHolder holder : holders) {
			Rect outRect = new Rect();
			// The support library gives each decoration a zeroed Rect and sums the results into
			// insets; here one Rect passes through all decorations, and its final values become
			// margins.
			for (ItemDecoration decoration : decorations) {
				decoration.getItemOffsets(outRect, holder.itemView, this, state);
			}
			if (!decorations.isEmpty()) {
				((MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(outRect.left, outRect.top, outRect.right, outRect.bottom);
			}
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		private RecyclerView mRecyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyDataSetChanged() {
			changed();
		}

		public final void notifyItemChanged(int position) {
			changed();
		}

		public final void notifyItemMoved(int fromPosition, int toPosition) {
			changed();
		}

		// 没有挂到列表上时无需刷新
		private void changed() {
			if (mRecyclerView != null) {
				mRecyclerView.refresh();
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = NO_POSITION;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
		RecyclerView mRecyclerView;

		abstract boolean isHorizontal();

		abstract void addViews(LinearLayout content, List<ViewHolder> holders);

		public abstract void scrollToPosition(int position);
	}

	public abstract static class ItemDecoration {
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
		}
	}

	public static class State {
	}
}
