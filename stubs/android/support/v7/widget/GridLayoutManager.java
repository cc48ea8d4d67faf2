// Stand-in for the support library's GridLayoutManager (not served): items in rows of spanCount equal columns.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
	private final int spanCount;

	public GridLayoutManager(Context context, int spanCount) {
		super(context);
		// The library rejects a span count below 1 with IllegalArgumentException; this stub
		// accepts any value.
		this.spanCount = spanCount;
	}

	@Override
	void addViews(LinearLayout content, List<RecyclerView.ViewHolder> holders) {
		LinearLayout row = null;
		for (int i = 0; i < holders.size(); i++) {
			if (i % spanCount == 0) {
				row = new LinearLayout(content.getContext());
				row.setWeightSum(spanCount);
				content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			ViewGroup.LayoutParams lp = holders.get(i).itemView.getLayoutParams();
			row.addView(holders.get(i).itemView, new LinearLayout.LayoutParams(0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, 1));
		}
	}
}
