/*
 * Holds the progress and state of one download in package-private fields. DownloadManager writes
 * those fields, and code outside the package reads them through getters only. progress runs from 0
 * to 1 and networkSpeed is in bytes per second. totalLength is the server's reported length until
 * the download completes.
 */
package com.sytevio.utils.http.okserver.download;

import com.sytevio.data.UtilData;
import com.sytevio.utils.http.okgo.callback.FileCallback;

/**
 * 下载进度，状态：0无 1等待 2下载中 3暂停 4完成 5出错
 */
public class DownloadPress extends UtilData {

	int state;
	long downloadLength;
	long totalLength;
	float progress;
	long networkSpeed;
	String targetPath;
	String errorMsg;
	Exception e;
	FileCallback listener;

	public int getState() {
		return state;
	}

	public long getDownloadLength() {
		return downloadLength;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public float getProgress() {
		return progress;
	}

	public long getNetworkSpeed() {
		return networkSpeed;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Exception getE() {
		return e;
	}

	public FileCallback getListener() {
		return listener;
	}
}
