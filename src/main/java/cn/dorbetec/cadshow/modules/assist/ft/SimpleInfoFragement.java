/*
 * Shows a remark and a QQ number read from the hosting activity's intent extras "remark" and
 * "qqNumber", and opens a QQ chat when the number is tapped. onCreateView fills both TextViews
 * only when the remark is non-empty. The click handler passes the text after the full-width colon
 * to toStartQQTalk. toStartQQTalk checks checkApkExist for the QQ package before sending a mqqwpa
 * view intent.
 */
package cn.dorbetec.cadshow.modules.assist.ft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;
import cn.dorbetec.cadshow.component.utils.BaseUtils;
import cn.dorbetec.cadshow.component.utils.ExpressionUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

public class SimpleInfoFragement extends Fragment {

	private View view;
	private TextView textView;
	private TextView qqNumber;
	private String info;// 备注信息
	private String qq;// QQ号
	private LayoutInflater mInflater;
	private Activity ctx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ctx = getActivity();
		mInflater = inflater;
		view = inflater.inflate(R.layout.fragment_simpeinfo, null);

		textView = (TextView)view.findViewById(R.id.textView);
		qqNumber = (TextView)view.findViewById(R.id.qq_number);
		info = ctx.getIntent().getExtras().getString("remark");
		qq = ctx.getIntent().getExtras().getString("qqNumber");

		// Only the remark is tested, so an empty remark leaves both views as inflated and sets no
		// click listener.
		if (StrUtil.notEmptyOrNull(info)) {
			XUtil.copyTextView(ctx, textView, info);
			XUtil.copyTextView(ctx, qqNumber, qq);
			SpannableString stringQQ = new SpannableString("");
			SpannableString spannableString = ExpressionUtil
					.getExpressionString(ctx, info);
			textView.setText(spannableString);
			stringQQ = new SpannableString(qq);
			SpannableString spannable = ExpressionUtil.getExpressionString(ctx,
					qq, false, false);
			qqNumber.setText(spannable);
			qqNumber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 取全角冒号之后的部分作为QQ号
					if (qq.indexOf("：") != -1) {
						String qqNum = qq.substring(qq.indexOf("：") + 1);
						toStartQQTalk(qqNum);
					}
				}
			});

			BaseUtils.stripUnderlines(textView);

		}

		return view;
	}

	// 启动QQ聊天窗口
	private void toStartQQTalk(String qqNum) {
		if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {
			Intent intent = null;
			try {
				// Any exception while building or starting this intent is only logged, so the user
				// sees no message.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1"));
				startActivity(intent);
			} catch (Exception e) {
				L.e("启动QQ失败！！");
			}

		} else {
			// The toast appears only when the package lookup fails.
			L.toastShort("本机未安装QQ应用");
		}
	}

	/**
	 * A null or empty package name returns false without a lookup. GET_UNINSTALLED_PACKAGES also
	 * counts packages that were removed but kept their data. A NameNotFoundException maps to
	 * false.
	 */
	public boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
