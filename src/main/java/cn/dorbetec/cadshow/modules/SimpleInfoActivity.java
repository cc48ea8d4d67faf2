/*
 * Hosts a SimpleInfoFragement inside the shared container layout.
 */
package cn.dorbetec.cadshow.modules;

import android.os.Bundle;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.modules.assist.ft.SimpleInfoFragement;

/**
 * 简单说明页（如登录遇到问题）：标题 "title"，内容 "remark"、"qqNumber" 由 SimpleInfoFragement 显示
 */
public class SimpleInfoActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		// Adds the fragment only on first creation. After recreation the fragment manager restores
		// the earlier one, and adding again would stack a duplicate.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.container, new SimpleInfoFragement()).commit();
	}
}
