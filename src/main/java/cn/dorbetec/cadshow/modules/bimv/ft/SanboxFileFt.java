/*
 * Adapts the inherited history list to HSF files. It scans the app's hsf folder once and lists
 * only HSF records with a nonzero cDate. It accepts hsf or db paths for opening and stores its own
 * sort order in preferences.
 */
package cn.dorbetec.cadshow.modules.bimv.ft;

import android.support.annotation.NonNull;

import cn.dorbetec.cadshow.component.utils.FileMiniUtil;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.EnumDataTwo;
import cn.dorbetec.cadshow.data.WPfCommon;
import cn.dorbetec.cadshow.modules.cadv.ft.HistoryFt;

import com.sytevio.utils.datastorage.file.PathUtil;

public class SanboxFileFt extends HistoryFt {
    @Override
    protected void loadInitFile() {
        boolean isLoaded = WPfCommon.getInstance().get("hsf_loaded", Boolean.class, false);
        // The hsf_loaded flag is set after the first scan, so later loads skip reading the folder.
        if (!isLoaded) {
            fillView(PathUtil.getFilePath() + "/hsf",EnumData.OpenWayEnum.HSF.value());
            WPfCommon.getInstance().put("hsf_loaded",true);
        }
    }

    @NonNull
    @Override
    protected String getWhere() {
        // Rows whose cDate is 0 are left out of this list.
        return "openWay=" +EnumData.OpenWayEnum.HSF.value()+" and cDate != 0";
    }
    @Override
    public boolean canOpen(String filePath) {
    	return FileMiniUtil.isHsf(filePath)||FileMiniUtil.isDb(filePath);
}

    @Override
    protected void initSortType() {
        sortType = WPfCommon.getInstance().get("hsf_sort_type", Integer.class, EnumDataTwo.SortTypeEnum.DATE_DESC.value());
    }

    @Override
    protected void saveSortType(int type) {
        WPfCommon.getInstance().put("hsf_sort_type",type);
    }

}
