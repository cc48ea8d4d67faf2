/*
 * Callback base for server requests. Subclasses implement onResult and may override the error and
 * upload-progress hooks; UserService calls all of them on the main thread. A requester built with
 * an id is registered by that id in a shared cache before its request is sent.
 */
package cn.dorbetec.cadshow.component.utils.request;

import android.content.Context;
import android.util.LruCache;

import com.sytevio.utils.L;

/**
 * 请求回调，结果在主线程返回。
 * 带 id 的请求记在 reqCache 中，同 id 只处理最后一次请求的结果
 */
public abstract class ServiceRequester {

	/**
	 * Created lazily on first use. It holds up to 50 ids and evicts the least recently used beyond
	 * that; replies for evicted ids are then ignored.
	 */
	private static LruCache<String, ServiceRequester> reqCache;

	private Context ctx;
	private String id;

	public ServiceRequester() {
	}

	public ServiceRequester(Context ctx) {
		this.ctx = ctx;
	}

	public ServiceRequester(String id) {
		this.id = id;
	}

	public abstract void onResult(ResultEx result);

	// 默认提示错误信息后回调 onError
	public void onErrorMsg(Integer errCode, String errorMsg) {
		L.toastShort(errorMsg);
		onError(errCode);
	}

	public void onError(Integer errCode) {
	}

	public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
	}

	public String getId() {
		return id;
	}

	Context getCtx() {
		return ctx;
	}

	public static LruCache<String, ServiceRequester> getReqCache() {
		if (reqCache == null) {
			reqCache = new LruCache<String, ServiceRequester>(50);
		}
		return reqCache;
	}
}
