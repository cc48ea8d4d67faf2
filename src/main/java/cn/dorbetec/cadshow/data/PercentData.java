/*
 * Upload progress value built once by its constructor from an id, an itype, a success flag, a
 * ResultEx result, an error code and a percent. success and errCode are boxed, so either can be
 * passed as null.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.component.utils.request.ResultEx;

/**
 * 上传进度广播数据
 */
public class PercentData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String id;
	private int itype;
	private Boolean success;
	private ResultEx result;
	private Integer errCode;
	private int percent;

	public PercentData(String id, int itype, Boolean success, ResultEx result, Integer errCode, int percent) {
		this.id = id;
		this.itype = itype;
		this.success = success;
		this.result = result;
		this.errCode = errCode;
		this.percent = percent;
	}
}
