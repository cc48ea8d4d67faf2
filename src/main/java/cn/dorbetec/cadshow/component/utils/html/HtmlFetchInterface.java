package cn.dorbetec.cadshow.component.utils.html;

import cn.dorbetec.cadshow.data.LinksData;

/*
 * 抽提出来 生成一个接口
 * 页面生成 当然也可以用这个
 * 
 */
public interface HtmlFetchInterface {
	/*
	 * 网站解析完成执行
	 * 
	 */
	void fetchComplete(LinksData lds);
	/*
	 * 加载失败
	 * 
	 */
	void fetchError();
	/*
	 * 取消
	 * 
	 */
	void fetchCancel();
}
