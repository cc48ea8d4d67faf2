/*
 * Download callback: subclasses must implement onSuccess, while downloadProgress and onError do
 * nothing unless overridden.
 */
package com.sytevio.utils.http.okgo.callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件下载回调
 */
public abstract class FileCallback {

	public abstract void onSuccess(File file);

	public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
	}

	public void onError(Call call, Response response, Exception e) {
	}
}
