/*
 * Holds the logged-in user returned by login: ids, display name and logo, the
 * forced-password-change flag, and the join and password status values. Fields are nullable and
 * unchecked. isModifypwd is an Integer while joinStatus and pwdStatus are Strings, so comparisons
 * must use the matching type.
 */
package cn.dorbetec.cadshow.modules.loginreg.data;

import cn.dorbetec.cadshow.data.BaseData;

/**
 * 登录用户，登录接口返回，存于 WPfCommon "user_info"
 */
public class LoginUserData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String mid;
	private String coId;
	private String mName;
	private String mLogo;
	// 是否强制修改初始密码，见 LoginJoinIsModifyPwdEnum
	private Integer isModifypwd;
	private String joinStatus;
	// "1" 已设置密码
	private String pwdStatus;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}

	public Integer getIsModifypwd() {
		return isModifypwd;
	}

	public void setIsModifypwd(Integer isModifypwd) {
		this.isModifypwd = isModifypwd;
	}

	public String getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(String joinStatus) {
		this.joinStatus = joinStatus;
	}

	public String getPwdStatus() {
		return pwdStatus;
	}

	public void setPwdStatus(String pwdStatus) {
		this.pwdStatus = pwdStatus;
	}
}
