/*
 * Holds one place entry: its display name in positionList, its id in positionId, a status string
 * and a selected flag that starts false.
 */
package cn.dorbetec.cadshow.modules.record.data;

import cn.dorbetec.cadshow.data.BaseData;

public class HistoryAddrData extends BaseData {
    private boolean selected = false;
    private String positionList;
    private String positionId;
    private String status;

    public HistoryAddrData() {
    }

    /**
     * Builds a local entry from just a name and a selection state, so positionId and status stay
     * null until their setters run.
     */
    public HistoryAddrData(String positionList, boolean selected) {
        this.selected = selected;
        this.positionList = positionList;
    }

    public String getPositionList() {
        return positionList;
    }

    public void setPositionList(String positionList) {
        this.positionList = positionList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
