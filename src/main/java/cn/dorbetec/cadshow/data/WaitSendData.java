/*
 * Holds one queued send request as a row of the wait_send SQLite table, with the request
 * parameters kept as a JSON string in params. gId is the row key marked by @Id. Each new object
 * starts in the DataStatusEnum SENDIND status until setSendStatus changes it.
 */
package cn.dorbetec.cadshow.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 待发送队列：params 为请求参数的 JSON
 */
@Table(name = "wait_send")
public class WaitSendData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer gId;
	private Integer itype;
	private String content;
	private Long time;
	private String params;
	private String gCoId;
	private Integer saveId;
	/**
	 * Both constructors leave this initializer in place, so a row saved without calling
	 * setSendStatus carries SENDIND.
	 */
	private Integer sendStatus = EnumData.DataStatusEnum.SENDIND.value();

	public WaitSendData() {
	}

	/**
	 * Leaves gId and saveId null. gId is the key that WaitUpFileData.sendId points back to.
	 */
	public WaitSendData(Integer itype, String content, Long time, String params, String gCoId) {
		this.itype = itype;
		this.content = content;
		this.time = time;
		this.params = params;
		this.gCoId = gCoId;
	}

	public Integer getgId() {
		return gId;
	}

	public void setgId(Integer gId) {
		this.gId = gId;
	}

	public Integer getItype() {
		return itype;
	}

	public void setItype(Integer itype) {
		this.itype = itype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getgCoId() {
		return gCoId;
	}

	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}

	public Integer getSaveId() {
		return saveId;
	}

	public void setSaveId(Integer saveId) {
		this.saveId = saveId;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}
}
