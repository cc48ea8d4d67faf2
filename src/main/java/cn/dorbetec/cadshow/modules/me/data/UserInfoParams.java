/*
 * Holds the profile fields to change in one update request, on top of the request type passed to
 * ServiceParams. Every field starts null.
 */
package cn.dorbetec.cadshow.modules.me.data;

import cn.dorbetec.cadshow.component.utils.request.ServiceParams;

/**
 * 修改个人资料参数，只发送有值的字段
 */
public class UserInfoParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String mName;
	private String mNo;
	private String mLogo;
	private String mSign;
	private Integer sex;
	private String cityId;

	public UserInfoParams(int itype) {
		super(itype);
	}

	/**
	 * Sets all six fields back to null. Call it before preparing another change so values from an
	 * earlier update are not sent again.
	 */
	public void reset() {
		mName = null;
		mNo = null;
		mLogo = null;
		mSign = null;
		sex = null;
		cityId = null;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmNo() {
		return mNo;
	}

	public void setmNo(String mNo) {
		this.mNo = mNo;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}

	public String getmSign() {
		return mSign;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
