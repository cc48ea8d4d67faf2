/*
 * Holds the timeouts and a retry setting, and builds one OkHttpClient from them on demand. init
 * must run before getInstance, which otherwise returns null. Each setter that affects the client
 * drops the cached one, so the next getOkHttpClient builds a fresh client. Clients handed out
 * earlier keep their old settings.
 */
package com.sytevio.utils.http.okgo;

import android.app.Application;

import com.sytevio.utils.http.okgo.cache.CacheMode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * okhttp3 的全局配置，共用一个 OkHttpClient
 */
public class OkGo {

	private static OkGo instance;
	/**
	 * In milliseconds; 10 seconds by default, like the read and write timeouts.
	 */
	private long connectTimeout = 10 * 1000;
	private long readTimeOut = 10 * 1000;
	private long writeTimeOut = 10 * 1000;
	private int retryCount;
	private CacheMode cacheMode = CacheMode.NO_CACHE;
	private OkHttpClient client;

	public static void init(Application app) {
		instance = new OkGo();
	}

	public static OkGo getInstance() {
		return instance;
	}

	public OkGo setConnectTimeout(long ms) {
		connectTimeout = ms;
		client = null;
		return this;
	}

	public OkGo setReadTimeOut(long ms) {
		readTimeOut = ms;
		client = null;
		return this;
	}

	public OkGo setWriteTimeOut(long ms) {
		writeTimeOut = ms;
		client = null;
		return this;
	}

	public OkGo setCacheMode(CacheMode cacheMode) {
		this.cacheMode = cacheMode;
		return this;
	}

	public OkGo setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		client = null;
		return this;
	}

	public OkHttpClient getOkHttpClient() {
		if (client == null) {
			// retryCount only turns OkHttp's retry on or off; any value above zero has the same
			// effect.
			client = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
					.readTimeout(readTimeOut, TimeUnit.MILLISECONDS).writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
					.retryOnConnectionFailure(retryCount > 0).build();
		}
		return client;
	}
}
