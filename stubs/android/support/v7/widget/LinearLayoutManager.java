// Stand-in for the support library's LinearLayoutManager (not served): items in one scrolling row or column.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	private int orientation = VERTICAL;

	public LinearLayoutManager(Context context) {
	}

	/**
	 * Unlike the support library, where changing orientation after attaching lays the list out
	 * again, here only isHorizontal changes; the scroll view and row built in setLayoutManager
	 * keep their direction.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	@Override
	boolean isHorizontal() {
		return orientation == HORIZONTAL;
	}

	@Override
	void addViews(LinearLayout content, List<RecyclerView.ViewHolder> holders) {
		for (RecyclerView.ViewHolder holder : holders) {
			content.addView(holder.itemView);
		}
	}

	public int findFirstCompletelyVisibleItemPosition() {
		View sc = mRecyclerView.scroller;
		int from = isHorizontal() ? sc.getScrollX() : sc.getScrollY();
		int to = from + (isHorizontal() ? sc.getWidth() : sc.getHeight());
		for (RecyclerView.ViewHolder holder : mRecyclerView.holders) {
			int start = start(holder.itemView);
			if (start >= from && start + (isHorizontal() ? holder.itemView.getWidth() : holder.itemView.getHeight()) <= to) {
				return holder.position;
			}
		}
		return RecyclerView.NO_POSITION;
	}

	@Override
	public void scrollToPosition(int position) {
		scrollToPositionWithOffset(position, 0);
	}

	// 布局完成后再滚动，超出范围时不滚动
	public void scrollToPositionWithOffset(final int position, final int offset) {
		mRecyclerView.scroller.post(new Runnable() {
			@Override
			public void run() {
				if (position >= 0 && position < mRecyclerView.holders.size()) {
					int s = start(mRecyclerView.holders.get(position).itemView) - offset;
					mRecyclerView.scroller.scrollTo(isHorizontal() ? s : 0, isHorizontal() ? 0 : s);
				}
			}
		});
	}

	// item 在列表内容中的起点
	private int start(View item) {
		int s = 0;
		for (View v = item; v != mRecyclerView.content; v = (View) v.getParent()) {
			s += isHorizontal() ? v.getLeft() : v.getTop();
		}
		return s;
	}
}
