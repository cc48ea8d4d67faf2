// Stand-in for the design library's TabLayout (not served): one tab per ViewPager page, titled by the adapter's
// getPageTitle; tapping a tab selects it and shows its page. (The served ViewPager takes a single page listener, which
// the app keeps for itself, so the tabs follow taps only.)
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupWithViewPager(final ViewPager viewPager) {
		removeAllViews();
		// Tabs are built once. The library's TabLayout rebuilds them when the adapter's data
		// changes.
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			// 选中的标签文字变色
			tab.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
					new int[] { 0xFF2F80ED, 0xFF888888 }));
			tab.setSelected(i == viewPager.getCurrentItem());
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
					for (int j = 0; j < getChildCount(); j++) {
						getChildAt(j).setSelected(j == position);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}
}
