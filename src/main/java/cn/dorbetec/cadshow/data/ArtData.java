/*
 * Bean extending BaseData that pairs a mid string with its realData string, built empty or with
 * both values and changed through plain getters and setters.
 */
package cn.dorbetec.cadshow.data;

public class ArtData extends BaseData{

	private static final long serialVersionUID = 1L;

	private String mid;
	private String realData;
	
	public ArtData(){
	}

	public ArtData(String mid, String realData) {
		this.mid = mid;
		this.realData = realData;
	}
	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getRealData() {
		return realData;
	}

	public void setRealData(String realData) {
		this.realData = realData;
	}
	
	
	
}
