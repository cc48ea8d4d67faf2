package com.sytevio.utils.http.okgo.callback;

/**
 * 文本请求回调，在主线程执行
 */
public abstract class StringCallback {

	/**
	 * HttpUtil passes the whole response body as text.
	 */
	public abstract void onSuccess(String content);

	/**
	 * @param throwable 网络异常，服务器错误时为null
	 * @param strMsg 服务器错误时为 "error code:" + http状态码
	 */
	public abstract void onFailure(Throwable throwable, String strMsg);
}
