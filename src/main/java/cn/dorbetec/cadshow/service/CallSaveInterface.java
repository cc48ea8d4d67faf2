/*
 * Callback given a list of BaseData subtypes to save, with a float spacing, a start int and an
 * isCope flag.
 */
package cn.dorbetec.cadshow.service;

import cn.dorbetec.cadshow.data.BaseData;

import java.util.List;

public interface CallSaveInterface {

	void callSaveData(List<? extends BaseData> savList, float dataSpace,int startInt,boolean isCope);
}
