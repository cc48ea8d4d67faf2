/*
 * Narrows the inherited favourites list to records that are both collected and opened the HSF way.
 * It keeps its sort order in preferences under its own key, separate from the other lists.
 */
package cn.dorbetec.cadshow.modules.bimv.ft;

import android.support.annotation.NonNull;

import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.modules.cadv.ft.CollectFt;

public class BimCollectFt extends CollectFt {

    @NonNull
    @Override
    protected String getWhere() {
        return "collected = "+WorkEnum.CollectedEnum.YES.value()+" and openWay="+EnumData.OpenWayEnum.HSF.value();
    }

    @Override
    protected void initSortType() {
        // Falls back to date descending when no sort type has been saved yet.
        sortType =WPfCommon.getInstance().get("hsf_fav_sort_type", Integer.class, EnumDataTwo.SortTypeEnum.DATE_DESC.value());
    }

    @Override
    protected void saveSortType(int type) {
        WPfCommon.getInstance().put("hsf_fav_sort_type",type);
    }
}
