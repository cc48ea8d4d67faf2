/*
 * Sends POST requests through OkGo's shared OkHttpClient and delivers each result to a
 * StringCallback on the main thread. Download requests are passed on to DownloadManager. OkHttp
 * calls back on its own threads, so every outcome, success or failure, is routed through
 * mainHandler before reaching the caller.
 */
package com.sytevio.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.sytevio.utils.http.okgo.OkGo;
import com.sytevio.utils.http.okgo.callback.FileCallback;
import com.sytevio.utils.http.okgo.callback.StringCallback;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {

	private static HttpUtil instance;
	/**
	 * Bound to the main looper, so the runnables posted here run on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/**
	 * POST 请求，结果在主线程回调：网络异常 onFailure(e, null)，服务器错误 onFailure(null, "error code:" + 状态码)
	 */
	public void post(String url, final StringCallback callback) {
		// The form body is empty; any parameters have to travel in the URL.
		Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
		OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callback, e, null);
			}

			@Override
			public void onResponse(Call call, Response response) {
				final String content;
				try {
					// The body is read before the status check, so error bodies are consumed too;
					// string() also closes the body.
					content = response.body().string();
				} catch (IOException e) {
					fail(callback, e, null);
					return;
				}
				if (!response.isSuccessful()) {
					// For example, a 404 response arrives as onFailure(null, "error code:404").
					fail(callback, null, "error code:" + response.code());
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(content);
					}
				});
			}
		});
	}

	private void fail(final StringCallback callback, final Throwable throwable, final String strMsg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(throwable, strMsg);
			}
		});
	}

	/**
	 * 下载文件到 filePath，进度由 DownloadManager 通知
	 */
	public void download(String url, String filePath, String taskKey, FileCallback callback) {
		DownloadManager.getInstance().addTask(url, filePath, taskKey, callback);
	}
}
