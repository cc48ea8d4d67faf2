/*
 * Posts each request URL through one lazily created, shared HttpUtil, letting the given
 * WeartherRequester turn the reply into success or error calls.
 */
package cn.dorbetec.cadshow.modules.record.wearher;

import com.sytevio.utils.http.HttpUtil;

public class WeatherService {

	private static HttpUtil httpUtil;
	
	/**
	 * 发送请求
	 */
	public static void sendRequest(String requetUrl,WeartherRequester serviceRequester){
		getHttpUtil().post(requetUrl, serviceRequester);
	}
	
	private static HttpUtil getHttpUtil(){
		if (httpUtil == null) {
			httpUtil = HttpUtil.getInstance();
		}
		return httpUtil;
	}

}
