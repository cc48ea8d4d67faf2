/*
 * Hosts a HistoryAddrFragment under a fixed title and shows a right menu item that opens the
 * fragment's dialog for adding a location.
 */
package cn.dorbetec.cadshow.modules.record;

import android.os.Bundle;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.modules.record.ft.HistoryAddrFragment;

/**
 * 历史位置：选一个返回 "addrName"，右上角新增
 */
public class RecordHistoryAddrActivity extends SharedDetailTitleActivity {

	private HistoryAddrFragment addrFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		sharedTitleView.initTopBanner(this, "历史位置");

		// Reuses the fragment restored after recreation, so the field is set before rightClick
		// calls into it.
		addrFragment = (HistoryAddrFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (addrFragment == null) {
			addrFragment = new HistoryAddrFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, addrFragment).commit();
		}
	}

	@Override
	public void optionMenuPrepared() {
		rightMenu.setVisible(true);
		rightMenu.setTitle("新增");
	}

	@Override
	public void rightClick() {
		// Passes null as the third argument when adding a new location.
		addrFragment.showEditDialog("新增位置", "输入位置名称", null);
	}
}
