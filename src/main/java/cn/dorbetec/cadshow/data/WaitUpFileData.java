/*
 * Holds one file waiting to be uploaded as a row of the wait_upfile table, tied to a queued send
 * through sendId. Each new object starts at MsgSendStatusEnum.SENDING and takes its company id
 * from CADApplication.getgMCoId() at construction, so the value is fixed when the object is built,
 * not when it is saved.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.CADApplication;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 待上传文件，sendId 对应 WaitSendData.gId
 */
@Table(name = "wait_upfile")
public class WaitUpFileData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private Integer sendId;
	private String path;
	private Integer type;
	/**
	 * This status comes from MsgSendStatusEnum, while WaitSendData starts from DataStatusEnum, so
	 * the two records' statuses are set independently.
	 */
	private Integer sendStatus = EnumData.MsgSendStatusEnum.SENDING.value();
	private String fileId;
	private String upfile;
	private Integer business_id;
	/**
	 * Field initializers run before either constructor body, so the three-argument constructor
	 * also records the company id current at that moment. Use setgCoId to change it afterwards.
	 */
	private String gCoId = CADApplication.getgMCoId();

	public WaitUpFileData() {
	}

	/**
	 * Leaves id, fileId, upfile and business_id null.
	 */
	public WaitUpFileData(Integer sendId, String path, Integer type) {
		this.sendId = sendId;
		this.path = path;
		this.type = type;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSendId() {
		return sendId;
	}

	public void setSendId(Integer sendId) {
		this.sendId = sendId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getUpfile() {
		return upfile;
	}

	public void setUpfile(String upfile) {
		this.upfile = upfile;
	}

	public Integer getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(Integer business_id) {
		this.business_id = business_id;
	}

	public String getgCoId() {
		return gCoId;
	}

	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
}
