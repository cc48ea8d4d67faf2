/*
 * Location value holding coordinates, a radius, the address parts, a picked POI name and an
 * onlyShow flag, all set at once by the constructor. setPoiInfo swaps in a chosen POI's
 * coordinates, name and address while the other address parts stay. clone returns a copy that can
 * be edited without touching the original.
 */
package cn.dorbetec.cadshow.data;

/**
 * 定位结果 / 要显示的位置
 */
public class MyLocData extends BaseData implements Cloneable {

	private static final long serialVersionUID = 1L;

	private Double latitude;
	private Double longitude;
	private Float radius;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	private String cityCode;
	private String addrStr;
	private String poiAddr;
	private String time;
	// 选中的 POI 名称
	private String addrName;
	// 只显示，不再重新定位
	private boolean onlyShow;

	public MyLocData(Double latitude, Double longitude, Float radius, String province, String city, String district,
			String street, String streetNumber, String cityCode, String addrStr, String poiAddr, String time,
			String addrName, boolean onlyShow) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
		this.cityCode = cityCode;
		this.addrStr = addrStr;
		this.poiAddr = poiAddr;
		this.time = time;
		this.addrName = addrName;
		this.onlyShow = onlyShow;
	}

	/**
	 * Leaves province, city, district, street, addrStr and the remaining fields as they were.
	 */
	public void setPoiInfo(Double latitude, Double longitude, String addrName, String poiAddr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrName = addrName;
		this.poiAddr = poiAddr;
	}

	/**
	 * Object.clone copies the fields one by one; every field is a String, a boxed number or a
	 * boolean, none of which can change in place, so setters on the copy leave the original alone.
	 * The class implements Cloneable, so the catch cannot run.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getTime() {
		return time;
	}

	public String getAddrName() {
		return addrName;
	}

	public boolean isOnlyShow() {
		return onlyShow;
	}
}
