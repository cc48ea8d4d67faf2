/*
 * Queued upload record in the up_attach_data table, holding the send status, itype, name, url,
 * file size and local path, plus a gCoId taken from CADApplication at creation. Its key, globalId,
 * is a boxed Integer that neither constructor sets, so it stays null until setGlobalId is called.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.CADApplication;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 待上传的网盘附件
 */
@Table(name = "up_attach_data")
public class UpAttachData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer globalId;
	private int sendStatus;
	private int itype;
	private String name;
	private String url;
	private long fileSize;
	private String path;
	/**
	 * Read from CADApplication.getgMCoId() each time an instance is constructed, whichever
	 * constructor is used.
	 */
	private String gCoId = CADApplication.getgMCoId();

	/**
	 * Empty instance whose fields are filled in afterwards through the setters.
	 */
	public UpAttachData() {
	}

	public UpAttachData(int sendStatus, int itype, String name, String url, long fileSize, String path) {
		this.sendStatus = sendStatus;
		this.itype = itype;
		this.name = name;
		this.url = url;
		this.fileSize = fileSize;
		this.path = path;
	}

	public Integer getGlobalId() {
		return globalId;
	}

	public void setGlobalId(Integer globalId) {
		this.globalId = globalId;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getgCoId() {
		return gCoId;
	}

	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
}
