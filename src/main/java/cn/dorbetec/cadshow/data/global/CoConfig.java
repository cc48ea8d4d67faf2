/*
 * Holds two mutable app-wide switches that any code can read or change at runtime.
 */
package cn.dorbetec.cadshow.data.global;

public class CoConfig {

	// 首次安装/升级后进入欢迎页
	public static boolean want_guide = true;
	// 登录页显示注册入口
	public static boolean want_registr = true;
}
