package cn.dorbetec.cadshow.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.utils.DialogUtil;
import cn.dorbetec.cadshow.modules.loginreg.LoginActivity;

/**
 * 账号已退出（如在其他设备登录）时提示重新登录
 */
public class LogoutHandler {

	private Activity ctx;
	private Dialog logoutDialog;

	public LogoutHandler(Activity ctx) {
		this.ctx = ctx;
	}

	public void showLogoutDialog() {
		if (logoutDialog == null) {
			logoutDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (which == DialogInterface.BUTTON_POSITIVE) {
						logout();
					}
				}
			}, "你的账号已退出，请重新登录");
		}
		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}

	private void logout() {
		CADApplication.getInstance().resetAppData();
		Intent intent = new Intent(ctx, LoginActivity.class);
		ctx.startActivity(intent);
		ctx.finish();
	}
}
