package cn.dorbetec.cadshow.component.activity;

import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;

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
		if (this instanceof LoginActivity) {
			// 登录页标题栏右侧：短信验证码登录、邮箱登录（LoginActivity.onClick 按 id 处理）
			addTitleItem(100899, "短信登录");
			addTitleItem(100898, "邮箱登录");
		}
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

	private void addTitleItem(int id, String text) {
		TextView tv = new TextView(this);
		tv.setId(id);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(XUtil.dip2px(8), 0, XUtil.dip2px(8), 0);
		tv.setOnClickListener(this);
		sharedTitleView.addView(tv, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
	}
}
