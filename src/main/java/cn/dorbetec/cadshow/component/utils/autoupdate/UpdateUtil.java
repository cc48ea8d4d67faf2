/*
 * Asks the server for the latest app version and offers to open its download link. checkAppUpdate
 * throttles automatic checks with a timestamp kept in WPfCommon, sends the current version code
 * and name as an APP_UPDATE request, and compares version codes when the reply arrives.
 * showUpdateDialog then builds the prompt from the returned object. init must be called with an
 * activity before checking, because both steps use it.
 */
package cn.dorbetec.cadshow.component.utils.autoupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WPfCommon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

/**
 * 版本更新：向服务器要最新版本（APP_UPDATE），比本机新则提示下载
 */
public class UpdateUtil {

	// 自动检查的间隔（手动检查不受限）
	private static final long CHECK_INTERVAL = 24 * 3600 * 1000L;
	/**
	 * Set by init. It supplies the version info, the request context and the dialog's host.
	 */
	private Activity activity;

	public static UpdateUtil create() {
		return new UpdateUtil();
	}

	public UpdateUtil init(Activity activity) {
		this.activity = activity;
		return this;
	}

	/**
	 * @param bManual 手动检查：不看间隔，已是最新也提示
	 */
	public void checkAppUpdate(final boolean bManual) {
		// A time that was never stored reads as 0, so the first automatic check always runs. If
		// the last check was 10 hours ago, an automatic check returns at once, while a manual one
		// goes ahead.
		long last = WPfCommon.getInstance().get("last_check_update_time", Long.class, 0L);
		if (!bManual && System.currentTimeMillis() - last < CHECK_INTERVAL)
			return;
		final Integer curCode = DeviceUtil.getVersionCode(activity);
		ServiceParams params = new ServiceParams(EnumData.RequestType.APP_UPDATE.order());
		params.put("versionCode", curCode);
		params.put("versionName", DeviceUtil.getVersionName(activity));
		UserService.getDataFromServer(params, new ServiceRequester(activity) {
			@Override
			public void onResult(ResultEx result) {
				// The time is stored only when a successful reply arrives, so a failed request
				// does not delay the next automatic check.
				WPfCommon.getInstance().put("last_check_update_time", System.currentTimeMillis());
				JSONObject ver = result.getObject() == null ? null : JSON.parseObject(result.getObject());
				Integer newCode = ver == null ? null : ver.getInteger("versionCode");
				// An update is offered only when both codes are known and the server's is larger,
				// for example 12 against a local 11. An equal, older or missing code only produces
				// the up-to-date notice, and only on a manual check.
				if (newCode != null && curCode != null && newCode > curCode) {
					showUpdateDialog(ver);
				} else if (bManual) {
					L.toastShort("已是最新版本");
				}
			}
		});
	}

	private void showUpdateDialog(JSONObject ver) {
		// The reply arrives asynchronously, so the activity may already be closing, and a dialog
		// cannot be shown on it.
		if (activity.isFinishing())
			return;
		// A relative url gets the current server address as a prefix. If no url was sent, the
		// update button does nothing.
		final String url = UserService.getDownloadUrl(ver.getString("url"));
		String msg = StrUtil.notEmptyOrNull(ver.getString("content")) ? ver.getString("content") : "是否下载新版本?";
		String name = ver.getString("versionName");
		new AlertDialog.Builder(activity).setTitle("发现新版本" + (name == null ? "" : " " + name))
				.setMessage(msg).setNegativeButton("以后再说", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (StrUtil.notEmptyOrNull(url))
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).show();
	}
}
