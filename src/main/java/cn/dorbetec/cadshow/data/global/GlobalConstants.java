/*
 * Collects app-wide values: a database name, a terms URL, and size, width and delay limits with
 * their units noted beside each.
 */
package cn.dorbetec.cadshow.data.global;

public class GlobalConstants {

	/**
	 * This field is not final, unlike the others, so it can be switched at runtime.
	 */
	public static boolean debug_upfile = false;

	// 省市数据库（由 R.raw.weiqiadb2 拷贝而来）
	public static final String TALK_DB_NAME = "weiqiadb2";

	// 使用条款和隐私政策
	public static final String LAW_URL = "http://m2.vendor.example/law.html";

	// 上传图片超过此大小(KB)才压缩
	public static final int MAX_FILE_SIZE = 500;

	// 单张图片预览的宽度(dp)
	public static final int DEFAULT_SINGLE_PIC_WIDTH = 160;

	// 延迟刷新(ms)
	public static final int DELAY_TIME_ES = 500;
}
