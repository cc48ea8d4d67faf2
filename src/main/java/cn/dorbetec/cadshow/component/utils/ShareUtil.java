/*
 * Shares plain text through the system chooser for ACTION_SEND. It uses one lazily created
 * instance that remembers the last activity passed to getInstance.
 */
package cn.dorbetec.cadshow.component.utils;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.cadshow.data.EnumData;

import com.sytevio.utils.StrUtil;

/**
 * 分享：走系统的 ACTION_SEND 选择器
 */
public class ShareUtil {

	private static ShareUtil instance;
	private Activity activity;

	/** 应用启动时建好单例（系统分享无需第三方平台配置） */
	public static void initShare() {
		if (instance == null)
			instance = new ShareUtil();
	}

	public static ShareUtil getInstance(Activity activity) {
		initShare();
		// Each call overwrites the remembered activity, so calling share with a null ctx uses the
		// most recent one.
		instance.activity = activity;
		return instance;
	}

	/**
	 * @param type EnumData.ShareTypeEnum：WEBO 带正文，其它只分享链接
	 */
	public void share(Activity ctx, String content, String title, String imgUrl, String url, int type) {
		Activity act = ctx != null ? ctx : activity;
		StringBuilder text = new StringBuilder();
		// For WEBO the content comes first on its own line, followed by the url. Other types send
		// only the url. With neither, the text is empty.
		if (type == EnumData.ShareTypeEnum.WEBO.value() && StrUtil.notEmptyOrNull(content))
			text.append(content).append('\n');
		if (StrUtil.notEmptyOrNull(url))
			text.append(url);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		act.startActivity(Intent.createChooser(intent, title));
	}
}
