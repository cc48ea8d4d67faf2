/*
 * Shows the title bar's right menu item labelled "保存" once the option menu is ready. Every
 * subclass inherits this.
 */
package cn.dorbetec.cadshow.modules.me.modify;

import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;

/**
 * 修改资料页面的基类：标题栏右侧“保存”，点击进 rightClick，由子类校验后 RESULT_OK 返回
 */
public class SharedModifySettingActivity extends SharedDetailTitleActivity {

	@Override
	public void optionMenuPrepared() {
		rightMenu.setVisible(true);
		rightMenu.setTitle("保存");
	}
}
