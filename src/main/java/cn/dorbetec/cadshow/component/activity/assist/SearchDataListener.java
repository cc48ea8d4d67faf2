/*
 * Callback for search results: one method receives the found items as a list, the other clears the
 * search.
 */
package cn.dorbetec.cadshow.component.activity.assist;

import java.util.List;

/**
 * 搜索回调
 * 
 *
 */
public interface SearchDataListener {

	/**
	 * 是否有搜索数据
	 * 
	 * @param list
	 */
	public void havaSearchData(List<?> list);

	public void clearSearch();

}
