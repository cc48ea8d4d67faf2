/*
 * Carries an int type code and optional string id; the no-argument constructor leaves type at 0
 * and id null.
 */
package cn.dorbetec.cadshow.data.eventbus;

public class RefreshEvent {

	public int type;
	public String id;

	public RefreshEvent() {
	}
	
	public RefreshEvent(int type) {
		super();
		this.type = type;
	}


	public RefreshEvent(int type, String id) {
		super();
		this.type = type;
		this.id = id;
	}
	
	
	
}
