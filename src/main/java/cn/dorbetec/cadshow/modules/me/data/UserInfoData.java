/*
 * Holds the user profile as a row of the user_info_data table keyed by mid. The int fields default
 * to 0 when no value is set, unlike the Integer sex, which stays null. A bindStatus of 0 therefore
 * means neither bound (1) nor unbound (2), and callers should treat it as a separate case.
 */
package cn.dorbetec.cadshow.modules.me.data;

import cn.dorbetec.cadshow.data.BaseData;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 个人资料，GET_USER_INFO 返回
 */
@Table(name = "user_info_data")
public class UserInfoData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String mid;
	private String mName;
	private String mLogo;
	// 微洽号
	private String mNo;
	// 已修改微洽号次数
	private int no_update_count;
	/**
	 * Declared as Integer, so an unknown sex stays null rather than becoming 0.
	 */
	private Integer sex;
	private String cityName;
	private String mobile;
	// 1 已绑定，2 未绑定
	private int bindStatus;
	private String email;
	/**
	 * An int like bindStatus, so a value that was never set reads as 0.
	 */
	private int bindEmailStatus;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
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

	public String getmNo() {
		return mNo;
	}

	public void setmNo(String mNo) {
		this.mNo = mNo;
	}

	public int getNo_update_count() {
		return no_update_count;
	}

	public void setNo_update_count(int no_update_count) {
		this.no_update_count = no_update_count;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getBindEmailStatus() {
		return bindEmailStatus;
	}

	public void setBindEmailStatus(int bindEmailStatus) {
		this.bindEmailStatus = bindEmailStatus;
	}
}
