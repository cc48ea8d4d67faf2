/*
 * Collects a request's parameters and turns them into an OkHttp body. fields() merges the bean
 * properties, read through fastjson, with the free-form params map, then sets mid from the
 * explicit value or the logged-in user and adds coId. formBody and multipartBody both start from
 * that map; the multipart version also adds the stream given to the file put as a part named file.
 * As a fastjson bean it can be stored as JSON and parsed back, and fastjson skips the transient
 * upload fields.
 */
package cn.dorbetec.cadshow.component.utils.request;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.data.BaseData;
import cn.dorbetec.cadshow.modules.loginreg.data.LoginUserData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.StrUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * 请求参数：itype + put 的参数 + 子类的属性，都作为表单字段发送。
 * toString() 为 JSON，可存入待发送队列后再解析回来
 */
public class ServiceParams extends BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Request type; fields() sends it as the itype field when it is not null.
	 */
	private Integer itype;
	// 为空时取当前登录用户
	private String mid;
	// 创建时的企业 id
	private String mCoId = CADApplication.getgMCoId();
	/**
	 * Set to false to keep coId out of the request.
	 */
	private boolean hasCoId = true;
	private Integer size;
	private String fiIds;
	// 附件上传（第一步）的 itype
	private Integer fileIType;
	/**
	 * Values are kept as strings. When a key clashes with a bean property name, this map wins
	 * because it is merged last.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	// 上传的文件，不入 JSON
	private transient InputStream upStream;
	private transient String upName;
	private transient String upMime;

	public ServiceParams() {
	}

	public ServiceParams(int itype) {
		this.itype = itype;
	}

	public ServiceParams(int itype, String mid) {
		this(itype);
		this.mid = mid;
	}

	public ServiceParams(int itype, int size) {
		this(itype);
		this.size = size;
	}

	/**
	 * A null value removes the key, so put("a", null) undoes an earlier put. Other values are
	 * stored through toString, so 5 becomes "5".
	 */
	public void put(String key, Object value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value.toString());
		}
	}

	// 服务端约定文件字段名为 file
	public void put(String key, InputStream in, String fileName, String mime) {
		// Only one file is kept; a later call replaces the stream, name and type.
		upStream = in;
		upName = fileName;
		upMime = mime;
	}

	/**
	 * 发送的表单字段
	 */
	Map<String, String> fields() {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Converting this object through fastjson yields its bean properties by name, such as
		// itype, size, fiIds and fileIType.
		for (Map.Entry<String, Object> e : ((JSONObject) JSON.toJSON(this)).entrySet()) {
			// Null values and the nested params map are dropped. hasCoId and mCoId are dropped
			// too, because they are handled below as coId.
			if (e.getValue() != null && !(e.getValue() instanceof Map) && !"hasCoId".equals(e.getKey()) && !"mCoId".equals(e.getKey())) {
				fields.put(e.getKey(), e.getValue().toString());
			}
		}
		fields.putAll(params);
		LoginUserData user = CADApplication.getInstance().getLoginUser();
		String m = mid != null ? mid : user != null ? user.getMid() : null;
		// Any mid coming from the map or the properties is removed first, so only the resolved one
		// is sent: the explicit mid, else the logged-in user's, else none.
		fields.remove("mid");
		if (StrUtil.notEmptyOrNull(m)) {
			fields.put("mid", m);
		}
		// Sent under the name coId only when hasCoId is true and a company id exists.
		if (hasCoId && mCoId != null) {
			fields.put("coId", mCoId);
		}
		return fields;
	}

	RequestBody formBody() {
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> e : fields().entrySet()) {
			builder.add(e.getKey(), e.getValue());
		}
		return builder.build();
	}

	RequestBody multipartBody() {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> e : fields().entrySet()) {
			builder.addFormDataPart(e.getKey(), e.getValue());
		}
		// Without an upload stream, the multipart body holds only the text fields.
		if (upStream != null) {
			final InputStream in = upStream;
			// An empty or missing MIME type falls back to application/octet-stream.
			final MediaType type = MediaType.parse(StrUtil.isEmptyOrNull(upMime) ? "application/octet-stream" : upMime);
			builder.addFormDataPart("file", upName, new RequestBody() {
				@Override
				public MediaType contentType() {
					return type;
				}

				@Override
				public long contentLength() throws IOException {
					// The declared length is whatever available() reports for the stream.
					return in.available();
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					// The stream is closed after writing even when writing fails, so this body can
					// be written only once.
					try {
						sink.writeAll(Okio.source(in));
					} finally {
						in.close();
					}
				}
			});
		}
		return builder.build();
	}

	public Integer getItype() {
		return itype;
	}

	public void setItype(Integer itype) {
		this.itype = itype;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getmCoId() {
		return mCoId;
	}

	public void setmCoId(String mCoId) {
		this.mCoId = mCoId;
	}

	public boolean isHasCoId() {
		return hasCoId;
	}

	public void setHasCoId(boolean hasCoId) {
		this.hasCoId = hasCoId;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getFiIds() {
		return fiIds;
	}

	public void setFiIds(String fiIds) {
		this.fiIds = fiIds;
	}

	public Integer getFileIType() {
		return fileIType;
	}

	public void setFileIType(Integer fileIType) {
		this.fileIType = fileIType;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
