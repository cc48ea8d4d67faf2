/*
 * Wrapper for a single string id, read and written as JSON through BaseData.
 */
package cn.dorbetec.cadshow.data;

public class ObjIdData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
