/*
 * Adds the URL, task key and OkHttp call to DownloadPress's progress fields.
 */
package com.sytevio.utils.http.okserver.download;

import okhttp3.Call;

/**
 * 一个下载任务
 */
public class DownloadInfo extends DownloadPress {

	String url;
	String taskKey;
	Call call;
}
