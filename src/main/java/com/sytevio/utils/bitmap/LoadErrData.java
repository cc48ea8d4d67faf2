/*
 * Table row keyed by a text url column, without auto-increment.
 */
package com.sytevio.utils.bitmap;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 图片加载失败记录
 */
@Table(name = "load_err_data")
public class LoadErrData {
	@Id
	private String url;
}
