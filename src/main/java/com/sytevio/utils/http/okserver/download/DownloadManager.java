/*
 * Runs file downloads on the shared OkHttpClient and tracks each one in a DownloadInfo keyed by
 * its task key. addTask marks the task waiting and enqueues the call. When the response arrives,
 * save streams the body to disk, moving the task to downloading and then to complete; failures go
 * to error. After every state change, and after each whole-percent step of progress, the task is
 * posted on EventBus as RefreshObjEvent(-12, info). pauseAllTask cancels calls, and the state 3 it
 * sets before cancelling keeps the resulting failures quiet.
 */
package com.sytevio.utils.http.okserver.download;

import com.sytevio.utils.RefreshObjEvent;
import com.sytevio.utils.http.okgo.OkGo;
import com.sytevio.utils.http.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载管理：每次状态或进度变化都发 RefreshObjEvent(-12, info)，由 AttachService 回调监听
 */
public class DownloadManager {

	private static DownloadManager instance;
	/**
	 * A second addTask with the same key replaces the entry, so getDownloadInfo and pauseAllTask
	 * see only the newest task.
	 */
	private Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public DownloadInfo getDownloadInfo(String taskKey) {
		return infos.get(taskKey);
	}

	public void addTask(String url, String targetPath, String taskKey, FileCallback listener) {
		final DownloadInfo info = new DownloadInfo();
		info.url = url;
		info.taskKey = taskKey;
		info.targetPath = targetPath;
		info.listener = listener;
		info.state = 1;
		info.call = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
		infos.put(taskKey, info);
		post(info);
		info.call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				error(info, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("error code:" + response.code());
					}
					save(info, response);
				} catch (IOException e) {
					error(info, e);
				} finally {
					// Closing in finally releases the response whether saving succeeded or threw.
					response.close();
				}
			}
		});
	}

	private void save(DownloadInfo info, Response response) throws IOException {
		info.totalLength = response.body().contentLength();
		// pauseAllTask may have run between enqueue and this response; in that case nothing is
		// written.
		if (info.state == 3) {
			return;// 回执到达前已暂停
		}
		info.state = 2;
		File file = new File(info.targetPath);
		file.getParentFile().mkdirs();
		long start = System.currentTimeMillis();
		InputStream is = response.body().byteStream();
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
				info.downloadLength += len;
				// Average bytes per second since start; the max(1, ...) avoids dividing by zero.
				// For example, 524288 bytes after 2000 ms gives 262144.
				info.networkSpeed = info.downloadLength * 1000 / Math.max(1, System.currentTimeMillis() - start);
				if (info.totalLength > 0) {
					// Only runs with a known length. For example, a stored 0.049 and a new 0.054
					// give 4 and 5, so the task is posted.
					float progress = (float) info.downloadLength / info.totalLength;
					// 每变化1%通知一次
					if ((int) (progress * 100) != (int) (info.progress * 100)) {
						info.progress = progress;
						post(info);
					}
				}
			}
		} finally {
			os.close();
		}
		// Replaces the reported length, which can be -1 when unknown, with the number of bytes
		// actually written.
		info.totalLength = info.downloadLength;
		info.progress = 1;
		info.state = 4;
		post(info);
	}

	private void error(DownloadInfo info, IOException e) {
		// Cancelling a call makes it fail with an IOException, either here or inside the read
		// loop; state 3 keeps that from being recorded as an error.
		if (info.state == 3) {
			return;// 暂停导致的取消
		}
		info.state = 5;
		info.errorMsg = "下载失败:" + info.url + " " + e.getMessage();
		info.e = e;
		post(info);
	}

	/**
	 * 暂停所有等待和下载中的任务
	 */
	public void pauseAllTask() {
		for (DownloadInfo info : infos.values()) {
			// Complete, failed and already paused tasks are left alone; the state is set before
			// cancel so that error() sees it.
			if (info.state == 1 || info.state == 2) {
				info.state = 3;
				info.call.cancel();
				post(info);
			}
		}
	}

	private void post(DownloadInfo info) {
		EventBus.getDefault().post(new RefreshObjEvent(-12, info));
	}
}
