package cn.dorbetec.cadshow.component.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toolbar;

/**
 * 页面标题栏，作为 ActionBar 后承载页面（及其 Fragment）的菜单
 */
public class SharedTitleView extends Toolbar {

	public SharedTitleView(Context context) {
		super(context);
	}

	public void initTopBanner(Activity act, String title) {
		setTitle(title);
		if (act instanceof SharedTitleActivity) {
			((SharedTitleActivity) act).setSupportActionBar(this);
		}
	}
}
