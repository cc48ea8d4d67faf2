/*
 * Builds one bottom-menu tab as a vertical stack of a 24dp icon above 12sp text, with 4dp of
 * padding above and below. setData fills in the text and icon. The text color follows the view's
 * selected state.
 */
package cn.dorbetec.cadshow.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.XUtil;

/**
 * 底部菜单的一个标签：图标 + 文字，选中时文字变色
 */
public class BottomMenuView extends LinearLayout {

	private ImageView ivIcon;
	private TextView tvTitle;

	public BottomMenuView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = XUtil.dip2px(4);
		setPadding(0, pad, 0, pad);
		ivIcon = new ImageView(context);
		addView(ivIcon, new LayoutParams(XUtil.dip2px(24), XUtil.dip2px(24)));
		tvTitle = new TextView(context);
		tvTitle.setTextSize(12);
		// Selected text is blue and any other state is gray; the empty state set matches every
		// state, so it must stay last or it would hide the selected entry.
		tvTitle.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { 0xFF2F80ED, 0xFF888888 }));
		addView(tvTitle);
	}

	/**
	 * imgRes is a drawable resource id.
	 */
	public void setData(String title, int imgRes) {
		tvTitle.setText(title);
		ivIcon.setImageResource(imgRes);
	}
}
