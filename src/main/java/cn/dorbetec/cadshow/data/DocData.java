/*
 * Record for one entry of the network disk listing, stored in the doc_data table and converted to
 * JSON by BaseData. docType tells a file from a directory. Besides the name, url, type and size,
 * it keeps a creation value, a download state, an order number, a parent id and mid. All fields
 * are reached only through plain getters and setters.
 */
package cn.dorbetec.cadshow.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 网盘目录/文件
 */
@Table(name = "doc_data")
public class DocData extends BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * docId is marked as the key column.
	 */
	@Id
	private String docId;
	private String docName;
	// 1 文件，2 目录
	private int docType;
	private String url;
	private int type;
	private String fileSize;
	private long cdate;
	// 下载状态，0 未下载
	private int dstate;
	private int orderNum;
	private String parentId;
	private String mid;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public long getCdate() {
		return cdate;
	}

	public void setCdate(long cdate) {
		this.cdate = cdate;
	}

	public int getDstate() {
		return dstate;
	}

	public void setDstate(int dstate) {
		this.dstate = dstate;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
