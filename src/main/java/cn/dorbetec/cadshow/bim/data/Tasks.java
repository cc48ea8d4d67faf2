/*
 * A plain holder for a task's id and title, with a getter and setter for each.
 */
package cn.dorbetec.cadshow.bim.data;

/**
 * 
 * @typeName Tasks
 * 
 */
public class Tasks {
	
	private String tkId;
	
	private String title;

	public String getTkId() {
		return tkId;
	}

	public void setTkId(String tkId) {
		this.tkId = tkId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
