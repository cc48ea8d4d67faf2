package cn.dorbetec.cadshow.component.activity;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageButton;

import com.sytevio.utils.StrUtil;

/**
 * 二级页面：标题栏带返回键（id 100900），标题默认取 intent 的 "title"
 */
public class SharedDetailTitleActivity extends SharedTitleActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		String title = getIntent().getStringExtra("title");
		sharedTitleView.initTopBanner(this, StrUtil.notEmptyOrNull(title) ? title : getTitle().toString());
	}

	@Override
	public void setSupportActionBar(SharedTitleView titleView) {
		super.setSupportActionBar(titleView);
		TypedArray a = obtainStyledAttributes(new int[] { android.R.attr.homeAsUpIndicator });
		titleView.setNavigationIcon(a.getDrawable(0));
		a.recycle();
		titleView.setNavigationOnClickListener(this);
		for (int i = 0; i < titleView.getChildCount(); i++) {
			View child = titleView.getChildAt(i);
			if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == titleView.getNavigationIcon()) {
				child.setId(ID_BACK);
			}
		}
	}
}
