/*
 * Table row keyed only by a text id column, with no auto-increment.
 */
package com.sytevio.utils.bitmap;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 已显示的讨论图片记录
 */
@Table(name = "discuss_show_data")
public class DiscussShowData {
	@Id
	private String id;
}
