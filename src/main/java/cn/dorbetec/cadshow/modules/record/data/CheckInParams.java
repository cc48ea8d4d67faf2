/*
 * Mutable request bean for creating a diary entry: note text, sign time, weather, entry type id,
 * position and address fields, comma-separated local image paths, and the id of the draft it
 * started from. It adds only these fields and their accessors to ServiceParams, and no setter
 * checks or normalises its input.
 */
package cn.dorbetec.cadshow.modules.record.data;

import cn.dorbetec.cadshow.component.utils.request.ServiceParams;

/**
 * 新建日记参数，也以 JSON 存入草稿和待发送队列
 */
public class CheckInParams extends ServiceParams {

    private static final long serialVersionUID = 1L;

    private String noteContent;
    /**
     * Boxed Long, so an unset sign time stays null instead of defaulting to zero.
     */
    private Long signDate;
    private String weather;
    // 日志类型 dictId
    private String noteImgType;
    private String notePosition;
    // 本地图片路径，逗号分隔
    private String fileList;
    // 草稿的 noteId
    private String draftId;
    private String addr;
    private String adName;

    public CheckInParams() {
    }

    /**
     * Passes itype unchanged to the ServiceParams constructor; the no-argument form leaves that
     * choice to ServiceParams.
     */
    public CheckInParams(int itype) {
        super(itype);
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public Long getSignDate() {
        return signDate;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getNoteImgType() {
        return noteImgType;
    }

    public void setNoteImgType(String noteImgType) {
        this.noteImgType = noteImgType;
    }

    public String getNotePosition() {
        return notePosition;
    }

    public void setNotePosition(String notePosition) {
        this.notePosition = notePosition;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
