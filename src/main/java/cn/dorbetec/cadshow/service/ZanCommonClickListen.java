/*
 * Shared click callback carrying a type tag, a data tag, the clicked BaseData and an option
 * number.
 */
package cn.dorbetec.cadshow.service;

import cn.dorbetec.cadshow.data.BaseData;

public interface ZanCommonClickListen {
	void onCommonClick(String typeTag, String dataTag, BaseData bData, int option);
}
