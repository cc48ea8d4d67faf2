/*
 * Holds one record entry, mapped to the record_data table and keyed by noteId, with its text,
 * attached file list, place, coordinates, weather and a type code. recordType separates plain text
 * records (1, the default) from other kinds, and the two-argument constructor builds a type-2
 * record that carries a JSON payload. Sign-in times are kept as long values, and getSignBegin
 * derives its result from signDate on every call instead of returning whatever was stored.
 */
package cn.dorbetec.cadshow.modules.record.data;

import cn.dorbetec.cadshow.data.BaseData;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

@Table(name = "record_data")
public class RecordData extends BaseData {

    /**
     * noteId is the key of the table mapping. Fields left unset keep Java defaults, so gmtCreate,
     * signDate and signBegin read 0 and the Double coordinates read null.
     */
    @Id
    private String noteId;
    //语音文件或视频文件，名称以记录
    private String fileList;
    //创建记录时间
    private long gmtCreate;
    //记录内容
    private String noteBody;
    //创建人ID，默认
    private String createId;
    //地址名
    private String addressName;
    //纬度
    private Double pointy;
    //经度
    private Double pointx;
    //记录类型，1，文字记录，其他：存放URL，地址
    private int recordType = 1;
    //签到日期
    private long signDate;
    //签到显示
    private long signBegin;
    //记录数据,考勤使用json字符串存放
    private String json;
    //图片名，其他类型使用
    private String noteImgName;
    //图片格式，其他类型使用（jpg,png,url,thumurl）
    private String noteImgType;
    //天气
    private String weather;
    //记录地址
    private String notePosition;

    public RecordData() {
    }

    /**
     * Builds a type-2 record from a text body and a JSON string. noteId and every other field stay
     * at their defaults.
     */
    public RecordData(String content, String json) {
        this.noteBody = content;
        this.json = json;
        this.recordType = 2;
    }

    public String getNoteImgName() {
        return noteImgName;
    }

    public void setNoteImgName(String noteImgName) {
        this.noteImgName = noteImgName;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getNoteBody() {
        return noteBody;
    }

    public void setNoteBody(String noteBody) {
        this.noteBody = noteBody;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    /**
     * The coordinate is a boxed Double, so a caller that unboxes it must handle null when no
     * position was set.
     */
    public Double getPointy() {
        return pointy;
    }

    public void setPointy(Double pointy) {
        this.pointy = pointy;
    }

    public Double getPointx() {
        return pointx;
    }

    public void setPointx(Double pointx) {
        this.pointx = pointx;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    /**
     * 1 means a text record. In the shown code only the type-2 constructor and setRecordType
     * change this value.
     */
    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * The result is recomputed from signDate on each call and written over the field, so a value
     * passed to setSignBegin is lost the next time this getter runs. With signDate still 0, the
     * result is whatever getTimesMorning returns for 0.
     */
    public long getSignBegin() {
        // 取签到日期当天的零点时间
        signBegin = TimeUtils.getTimesMorning(this.signDate);
        return signBegin;
    }

    public void setSignBegin(long signBegin) {
        this.signBegin = signBegin;
    }

    public String getNoteImgType() {
        return noteImgType;
    }

    public void setNoteImgType(String noteImgType) {
        this.noteImgType = noteImgType;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getNotePosition() {
        return notePosition;
    }

    public void setNotePosition(String notePosition) {
        this.notePosition = notePosition;
    }
}
