/*
 * Adapts string HTTP callbacks into two outcomes for subclasses: a non-empty body goes to
 * onRequestSuccess, while an empty body or any failure becomes an EnumData.ErrorCodeType order
 * passed to onRequestError.
 */
package cn.dorbetec.cadshow.modules.record.wearher;

import cn.dorbetec.cadshow.data.EnumData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.http.okgo.callback.StringCallback;

public abstract class WeartherRequester extends StringCallback{
	
	@Override
	public void onSuccess(String content) {
		// A null or empty body is reported as RECEIVE_NOTHING, so onRequestSuccess never receives
		// empty content.
		if (StrUtil.isEmptyOrNull(content)) {
			if (L.D)
				L.e(EnumData.ErrorCodeType.RECEIVE_NOTHING.strName());
			onRequestError(EnumData.ErrorCodeType.RECEIVE_NOTHING.order());
		}else {
			onRequestSuccess(content);
		}
	}
	@Override
	public void onFailure(Throwable throwable, String strMsg) {
		// This check only logs, and the error code below is still sent.
		if (throwable != null && StrUtil.notEmptyOrNull(throwable.getMessage()) && throwable.getMessage().contains("Connection reset by peer")) {
			L.i("关闭无用连接");
		}
		// Checked in order: text containing error code:500, then network_msg ignoring case, then
		// any other text; a null or empty message means NETWORK_ERROR.
		if (StrUtil.notEmptyOrNull(strMsg)) {
			if (strMsg.contains("error code:500")) {
				onRequestError(EnumData.ErrorCodeType.CLIENT_NOT_CONNECT.order());
			}else if (strMsg.equalsIgnoreCase("network_msg")) {
				onRequestError(EnumData.ErrorCodeType.NETWORK_ERROR_NEW.order());
			}else {
				onRequestError(EnumData.ErrorCodeType.CLIENT_SYS_ERROR.order());
			}
		}else {
			onRequestError(EnumData.ErrorCodeType.NETWORK_ERROR.order());
		}
	}
	
	public abstract void onRequestError(Integer errcode);
	public abstract void onRequestSuccess(String content);

}
