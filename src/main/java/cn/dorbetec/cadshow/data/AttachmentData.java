/*
 * Record for one attachment, stored in the attachment_data table through the sytevio annotations
 * and converted to JSON by BaseData. It holds the server identifiers and display data, a local
 * copy path, a progress text and a download type, plus a gCoId filled in when the object is
 * created.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.CADApplication;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 附件：上传返回的文件信息，或待下载的文件
 */
@Table(name = "attachment_data")
public class AttachmentData extends BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * url is marked as the key column.
	 */
	@Id
	private String url;
	private String id;
	private String name;
	private int type;
	private String fileSize;
	private String pathRoot;
	private String loaclUrl;
	private String percentStr;
	/**
	 * Boxed, so it stays null until it is set.
	 */
	private Integer downloadType;
	/**
	 * Read from CADApplication.getgMCoId() each time an instance is created; calling setgCoId
	 * replaces it.
	 */
	private String gCoId = CADApplication.getgMCoId();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getPathRoot() {
		return pathRoot;
	}

	public void setPathRoot(String pathRoot) {
		this.pathRoot = pathRoot;
	}

	public String getLoaclUrl() {
		return loaclUrl;
	}

	public void setLoaclUrl(String loaclUrl) {
		this.loaclUrl = loaclUrl;
	}

	public String getPercentStr() {
		return percentStr;
	}

	public void setPercentStr(String percentStr) {
		this.percentStr = percentStr;
	}

	public Integer getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(Integer downloadType) {
		this.downloadType = downloadType;
	}

	public String getgCoId() {
		return gCoId;
	}

	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
}
