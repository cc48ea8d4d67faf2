/*
 * Sends every request through the shared OkHttp client. send() resolves the server address on each
 * call, optionally shows a progress dialog, registers requesters that carry an id, posts the body
 * and parses the JSON reply into a ResultEx. Every outcome goes through deliver(), which moves to
 * the main thread, closes the dialog and drops replies superseded by a newer requester with the
 * same id. Uploads wrap the multipart body so that bytes written are reported as progress.
 */
package cn.dorbetec.cadshow.component.utils.request;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.UtilApplication;
import cn.dorbetec.cadshow.data.EnumData.ErrorCodeType;
import cn.dorbetec.cadshow.data.WPfCommon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.http.HttpUtil;
import com.sytevio.utils.http.okgo.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 服务器请求：POST http://服务器/service（表单），文件上传 POST http://服务器/upload（multipart）。
 * 回执 ret >= 0 回调 onResult，否则回调 onErrorMsg（提示错误信息，再回调 onError）
 */
public class UserService {

	// 服务器设置已修改（PrivateActivity），下次请求丢弃旧连接
	public static boolean bFlag = false;
	// 当前服务器地址 ip[:port]
	public static String httpServ;

	public static HttpUtil getHttpUtil() {
		// Called for its side effect of refreshing httpServ before the helper is returned.
		getServerUrl();
		return HttpUtil.getInstance();
	}

	// 退出登录时丢弃旧连接（已发出的请求如 CLEAN_GETUI_CLIENTID 照常完成）
	public static void resetHttp() {
		// Closes the shared client's idle pooled connections, so later requests open new ones.
		getClient().connectionPool().evictAll();
	}

	public static String getDownloadUrl(String url) {
		return StrUtil.isEmptyOrNull(url) || url.startsWith("http") ? url : getServerUrl() + url;
	}

	public static String getBitmapUrl(String url) {
		return getDownloadUrl(url);
	}

	public static void getDataFromServer(ServiceParams params, ServiceRequester requester) {
		getDataFromServer(false, params, requester);
	}

	public static void getDataFromServer(boolean showLoading, ServiceParams params, ServiceRequester requester) {
		// The form body is built from the params right away, so later changes to params do not
		// affect this request.
		send(showLoading, "/service", params.formBody(), requester);
	}

	public static void getDataFromServerForUpFile(boolean showLoading, ServiceParams params, ServiceRequester requester) {
		// The multipart body is wrapped for progress reporting, then sent to the upload path.
		send(showLoading, "/upload", progressBody(params.multipartBody(), requester), requester);
	}

	// 私有云设置优先，否则 home_url
	private static String getServerUrl() {
		WPfCommon pf = WPfCommon.getInstance();
		// Recomputed on every call, so a change to the saved server setting applies to the next
		// request.
		httpServ = pf.get("is_private_ip", Boolean.class, false) ? pf.get("private_ip", String.class)
				: UtilApplication.ctx.getString(R.string.home_url);
		return "http://" + httpServ;
	}

	private static OkHttpClient getClient() {
		return OkGo.getInstance().getOkHttpClient();
	}

	private static void send(boolean showLoading, String path, RequestBody body, final ServiceRequester requester) {
		// The flag is cleared before the pool is emptied, so only the first request after a
		// settings change does this.
		if (bFlag) {
			bFlag = false;
			getClient().connectionPool().evictAll();
		}
		// The dialog needs the requester's context. There is none when loading is off, when there
		// is no requester, or when the context is not a live activity.
		final Dialog dlg = showLoading && requester != null ? showLoading(requester.getCtx()) : null;
		if (requester != null && requester.getId() != null) {
			// Registering here makes this requester the latest for its id. An older requester with
			// the same id is replaced, and deliver discards its reply.
			ServiceRequester.getReqCache().put(requester.getId(), requester);
		}
		HttpUrl url = HttpUrl.parse(getServerUrl() + path);
		// A server setting that does not form a valid URL fails at once with the data-format error
		// code, without any network call.
		if (url == null) {
			deliver(requester, dlg, null, ErrorCodeType.ILLEGAL_DATA_FORMAT.order(), null);
			return;
		}
		getClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// 主动取消的请求不再回调
				deliver(call.isCanceled() ? null : requester, dlg, null, ErrorCodeType.NETWORK_ERROR.order(), null);
			}

			@Override
			public void onResponse(Call call, Response response) {
				if (!response.isSuccessful()) {
					// For a non-2xx status, the response is closed unread and the server-error
					// code is reported.
					response.close();
					deliver(requester, dlg, null, ErrorCodeType.SERVER_ERROR.order(), null);
					return;
				}
				try {
					JSONObject json = JSON.parseObject(response.body().string());
					ResultEx result = new ResultEx();
					result.setRet(json.getString("ret"));
					result.setMessage(json.getString("message"));
					result.setObject(json.getString("object"));
					result.setList(json.getString("list"));
					// A missing or non-numeric ret throws and lands in the catch. A ret of 0 or
					// more is success; a ret of -3, for example, is passed on as the error code
					// with the server's message.
					int ret = Integer.parseInt(result.getRet());
					deliver(requester, dlg, ret >= 0 ? result : null, ret, result.getMessage());
				} catch (Exception e) {
					// Covers unreadable bodies, invalid JSON and bad ret values alike.
					deliver(requester, dlg, null, ErrorCodeType.ILLEGAL_DATA_FORMAT.order(), null);
				}
			}
		});
	}

	// 主线程回调
	private static void deliver(final ServiceRequester requester, final Dialog dlg, final ResultEx result, final int code,
			final String msg) {
		// OkHttp callbacks run off the main thread, so dialog handling and requester callbacks are
		// posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
				// Cancelled calls and calls without a requester stop here, after the dialog is
				// closed.
				if (requester == null) {
					return;
				}
				String id = requester.getId();
				if (id != null) {
					// 已被同 id 的新请求取代，或已清空（退出登录）
					if (ServiceRequester.getReqCache().get(id) != requester) {
						return;
					}
					// Removing the id means any later reply under the same id finds no match and
					// is ignored.
					ServiceRequester.getReqCache().remove(id);
				}
				if (result != null) {
					requester.onResult(result);
				} else {
					// 服务器给了说明就用它，否则用错误码的说明
					ErrorCodeType type = ErrorCodeType.valueOf(code);
					// A null message is replaced by the description of the code when one exists. A
					// network failure, for example, comes with no message, so the NETWORK_ERROR
					// description is passed.
					requester.onErrorMsg(code, msg != null || type == null ? msg : type.strName());
				}
			}
		});
	}

	private static Dialog showLoading(Context ctx) {
		// Application contexts and finishing activities get no dialog, because a dialog needs a
		// live activity window.
		if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
			return null;
		}
		ProgressDialog dlg = new ProgressDialog(ctx);
		dlg.setMessage("请稍候...");
		dlg.show();
		return dlg;
	}

	// 上传进度回调 upProgress
	private static RequestBody progressBody(final RequestBody body, final ServiceRequester requester) {
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return body.contentType();
			}

			@Override
			public long contentLength() throws IOException {
				return body.contentLength();
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				// A length of -1 (unknown) or 0 suppresses progress updates, because the total
				// must be positive.
				final long total = contentLength();
				BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
					long done;

					@Override
					public void write(Buffer source, long count) throws IOException {
						// Bytes are counted only after they are passed to the real sink, so the
						// count does not run ahead of what was written.
						super.write(source, count);
						done += count;
						final long cur = done;
						if (requester != null && total > 0) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									// Progress is a fraction: 512 of 2048 bytes gives 0.25.
									// Network speed is always passed as 0.
									requester.upProgress(cur, total, cur / (float) total, 0);
								}
							});
						}
					}
				});
				// The counting sink buffers, so it must be flushed; otherwise the tail of the body
				// would not reach the real sink.
				body.writeTo(counting);
				counting.flush();
			}
		};
	}
}
