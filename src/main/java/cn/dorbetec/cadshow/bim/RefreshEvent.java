/*
 * Carries a refresh notice that holds a string key, an int type and an id, each set by one of the
 * constructors.
 */
package cn.dorbetec.cadshow.bim;

/**
 * 
 * @typeName RefreshEvent
 */
public class RefreshEvent {
	public String key;
	public int type;
	public String id;
	
	public RefreshEvent() {}
	
	public RefreshEvent(String key) {
		this.key = key;
	}
	
	public RefreshEvent(int type) {
		this.type = type;
	}
	
	public RefreshEvent(int type, String id) {
		this.type = type;
		this.id = id;
	}
}
