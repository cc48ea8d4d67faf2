/*
 * Contract for constants that expose an order, a type code and a BaseData subclass.
 */
package cn.dorbetec.cadshow.service;

import cn.dorbetec.cadshow.data.BaseData;

public interface EnumClsInterface {
	int order();
	int type();
	Class<? extends BaseData> cls();
}
