package cn.dorbetec.cadshow.component.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 确定/取消 对话框，两个按钮都回调 listener
	 */
	public static Dialog initCommonDialog(Context ctx, DialogInterface.OnClickListener listener, String msg) {
		return new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", listener)
				.setNegativeButton("取消", listener).create();
	}

	/** 只有"确定"的提示框 */
	public static Dialog commonShowDialog(Context ctx, String msg) {
		return new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", null).create();
	}

	/** 加载中 */
	public static Dialog commonLoadingDialog(Context ctx, String msg) {
		LinearLayout ll = new LinearLayout(ctx);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		int pad = XUtil.dip2px(16);
		ll.setPadding(pad, pad, pad, pad);
		ll.addView(new ProgressBar(ctx));
		TextView tv = new TextView(ctx);
		tv.setText(msg);
		tv.setPadding(pad, 0, 0, 0);
		ll.addView(tv);
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ll);
		return dialog;
	}

	/**
	 * 列表操作框：每项的 tag 为其下标，点击后关闭并交给 listener
	 */
	public static Dialog initLongClickDialog(Context ctx, String title, String[] items, View.OnClickListener listener) {
		return listDialog(ctx, title, items, null, listener);
	}

	/** 删除文件：contentView 为附加选项 */
	public static Dialog initDeleteFileDialog(Context ctx, DialogInterface.OnClickListener listener, View contentView) {
		return new AlertDialog.Builder(ctx).setTitle("确定要删除吗?").setView(contentView)
				.setPositiveButton("删除", listener).setNegativeButton("取消", listener).create();
	}

	/** 头像操作：查看 / 更换，点击项的 id 与个人资料页的对应 */
	public static Dialog initAvatarDialog(Context ctx, View.OnClickListener listener) {
		return listDialog(ctx, null, new String[] { "查看头像", "更换头像" },
				new int[] { R.id.iv_avatar, R.id.tablerow_userinfo_avatar }, listener);
	}

	public static Dialog initGenderDialog(Context ctx, String title, View view) {
		return initWorkOpDialog(ctx, title, view, null);
	}

	/** 退出登录确认，按钮 id 为 10001 */
	public static Dialog iniLogoutDialog(Context ctx, View.OnClickListener listener) {
		return listDialog(ctx, "确定退出当前账号?", new String[] { "退出登录" }, new int[] { 10001 }, listener);
	}

	/** 找回密码：手机 / 邮箱，点击项的 id（100899、100898）交给登录页处理 */
	public static Dialog initFindPWDDialog(Context ctx, View.OnClickListener listener) {
		return listDialog(ctx, "找回密码", new String[] { "通过手机找回", "通过邮箱找回" }, new int[] { 100899, 100898 }, listener);
	}

	/** 自定义内容的对话框 */
	public static Dialog initWorkOpDialog(Context ctx, String title, View view, DialogInterface.OnDismissListener dismissListener) {
		AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setView(view).create();
		if (dismissListener != null)
			dialog.setOnDismissListener(dismissListener);
		return dialog;
	}

	private static Dialog listDialog(Context ctx, String title, String[] items, int[] ids, final View.OnClickListener listener) {
		LinearLayout ll = new LinearLayout(ctx);
		ll.setOrientation(LinearLayout.VERTICAL);
		final AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setView(ll).create();
		int pad = XUtil.dip2px(16);
		for (int i = 0; i < items.length; i++) {
			TextView tv = new TextView(ctx);
			tv.setText(items[i]);
			tv.setTextSize(16);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTag(i);
			if (ids != null)
				tv.setId(ids[i]);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onClick(v);
				}
			});
			ll.addView(tv);
		}
		return dialog;
	}
}
