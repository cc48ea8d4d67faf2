/*
 * Builds a scrolling text view in code, fills it with the "show" extra and places it in the shared
 * container layout under a fixed title.
 */
package cn.dorbetec.cadshow.modules;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;

/**
 * 全屏显示一段文字（"show"），可选择复制
 */
public class ShowInfoActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		sharedTitleView.initTopBanner(this, "详情");

		TextView tvShow = new TextView(this);
		int pad = XUtil.dip2px(16);
		tvShow.setPadding(pad, pad, pad, pad);
		tvShow.setTextSize(18);
		// Selectable text lets the user copy it with the system selection handles.
		tvShow.setTextIsSelectable(true);
		tvShow.setText(getIntent().getStringExtra("show"));
		// A ScrollView takes exactly one direct child, here the text view, and lets text longer
		// than the screen scroll.
		ScrollView sv = new ScrollView(this);
		sv.addView(tvShow);
		((ViewGroup) findViewById(R.id.container)).addView(sv);
	}
}
