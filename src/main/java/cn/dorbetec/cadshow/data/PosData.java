/*
 * POI entry holding a name, an address and two boxed coordinates, all set once by the constructor
 * and exposed only through getters.
 */
package cn.dorbetec.cadshow.data;

/**
 * 周边 POI：x 经度，y 纬度
 */
public class PosData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String name;
	private String addr;
	private Double x;
	private Double y;

	public PosData(String name, String addr, Double x, Double y) {
		this.name = name;
		this.addr = addr;
		this.x = x;
		this.y = y;
	}

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}
}
