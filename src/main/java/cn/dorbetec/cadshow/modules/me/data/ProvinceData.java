/*
 * Maps one row of the province_data table keyed by province_i, the same value that CityData rows
 * carry to point at their province. province_n holds the province name.
 */
package cn.dorbetec.cadshow.modules.me.data;

import cn.dorbetec.cadshow.data.BaseData;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 省份，来自 weiqiadb2 的 province_data 表
 */
@Table(name = "province_data")
public class ProvinceData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer province_i;
	private String province_n;

	public Integer getProvince_i() {
		return province_i;
	}

	public void setProvince_i(Integer province_i) {
		this.province_i = province_i;
	}

	public String getProvince_n() {
		return province_n;
	}

	public void setProvince_n(String province_n) {
		this.province_n = province_n;
	}
}
