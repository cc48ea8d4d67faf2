package cn.dorbetec.cadshow.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.ShowDrawRouterUtil;
import cn.dorbetec.cadshow.component.AttachService;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.data.eventbus.RefreshEvent;
import cn.dorbetec.cadshow.modules.cadv.ZipFileContentListActivity;
import cn.dorbetec.cadshow.modules.cadv.data.ShowData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.http.okserver.download.DownloadInfo;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 附件：打开图纸/模型，云盘文件下载后打开
 */
public class AttachUtils {

	private static final String ACTION_DOWNLOAD = "com.sytevio.wq.DownloadCountService";

	/**
	 * 通过路由打开图纸或模型，并记入历史
	 */
	public static void openFile(Context ctx, String path) {
		File file = new File(path);
		if (!file.exists()) {
			L.toastShort("文件不存在");
			return;
		}
		if ("zip".equalsIgnoreCase(StrUtil.getFileNameExtensionByPath(path))) {
			// 压缩包：列出其中的文件
			Intent intent = new Intent(ctx, ZipFileContentListActivity.class);
			intent.putExtra("key", file.getAbsolutePath());
			ctx.startActivity(intent);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("filePath", file.getAbsolutePath());
		params.put("fileName", file.getName());
		ShowDrawRouterUtil.routerActionSync(ctx, "pvshowdraw", "acopenshow", params);
		saveHistory(file);
	}

	private static void saveHistory(File file) {
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		ShowData data = dbUtil.findById(file.getAbsolutePath(), ShowData.class);
		if (data == null) {
			data = new ShowData(file.getAbsolutePath());
		} else {
			data.setName(file.getName());
			data.setcDate(file.lastModified());// 从历史删除过的再次出现
		}
		data.setModifyDate(System.currentTimeMillis());
		dbUtil.save(data, true);
		// 通知列表刷新
		if (data.getOpenWay() == EnumData.OpenWayEnum.HSF.value())
			CADApplication.addRf(WorkEnum.RefeshKey.HSF_REFRESH);
		else
			CADApplication.addRf(WorkEnum.RefeshKey.DWG_REFRESH);
	}

	/**
	 * 云盘文件点击：已下载则打开，否则交给 AttachService 下载，完成后打开
	 */
	public static void attachClick(final Context ctx, final AttachmentData data, View iconView) {
		final String url = data.getUrl();
		File local = new File(PathUtil.getFilePath(), data.getName());
		DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(url);
		if (info != null && (info.getState() == 1 || info.getState() == 2)) {
			L.toastShort("正在下载，请稍候...");
			return;
		}
		if (local.exists() && (info == null || info.getState() == 4)) {
			openFile(ctx, local.getAbsolutePath());
			return;
		}
		final Context appCtx = ctx.getApplicationContext();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			private boolean done;// 只处理一次结束

			@Override
			public void onReceive(Context context, Intent intent) {
				if (done || !url.equals(intent.getStringExtra("download_id")))
					return;
				boolean complete = intent.getBooleanExtra("download_complete", false);
				if (complete) {
					done = true;
					appCtx.unregisterReceiver(this);
					EventBus.getDefault().post(new RefreshEvent(EnumDataTwo.RefreshEnum.NETFILE_DOWN_STATUS_REFRESH.getValue()));
					File file = (File) intent.getSerializableExtra("download_file");
					openFile(ctx, file.getAbsolutePath());
				} else if ("100%".equals(intent.getStringExtra("download_percent"))) {// 失败
					done = true;
					appCtx.unregisterReceiver(this);
					L.toastShort("下载失败");
				}
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD);
		if (Build.VERSION.SDK_INT >= 33)
			appCtx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			appCtx.registerReceiver(receiver, filter);

		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", data);
		ctx.startService(intent);
		L.toastShort("开始下载" + data.getName());
	}
}
