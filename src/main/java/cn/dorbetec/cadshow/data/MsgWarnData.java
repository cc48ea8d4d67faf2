/*
 * Plain holder for a warning message: its text, a warn type, a voice type and coId. The numeric
 * fields are boxed and stay null until set, and JSON handling comes from BaseData.
 */
package cn.dorbetec.cadshow.data;

public class MsgWarnData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String warn;
	private Integer warnType;
	private Integer voiceType;
	private String coId;

	public String getWarn() {
		return warn;
	}

	public void setWarn(String warn) {
		this.warn = warn;
	}

	public Integer getWarnType() {
		return warnType;
	}

	public void setWarnType(Integer warnType) {
		this.warnType = warnType;
	}

	public Integer getVoiceType() {
		return voiceType;
	}

	public void setVoiceType(Integer voiceType) {
		this.voiceType = voiceType;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}
}
