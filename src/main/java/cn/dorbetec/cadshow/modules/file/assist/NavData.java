/*
 * One breadcrumb entry: its full path, visible label, depth in the stack and optional cloud
 * directory id. It also holds state read when the user returns to it: the saved list position, the
 * back flag, the page and the wantDb flag.
 */
package cn.dorbetec.cadshow.modules.file.assist;

import cn.dorbetec.cadshow.data.BaseData;

import com.sytevio.utils.StrUtil;

public class NavData extends BaseData {
	private String path;// 完全名：/dd/fff.dwg
	private String showPath;//可见名： fff.dwg
	/**
	 * Depth in the navigation stack. The root is 0 and each child is its parent's index plus 1.
	 */
	private int index;
	
	//恢复滑动位置信息
	private int rcViewPos;
	
	//网盘目录id
	private String pathId;
	
	//表明是不是点击后退了
	private boolean backNav = false;
	//返回时候需要的page内容
	private int backPage = 0;
	/**
	 * Set to true again by NavHandler whenever an entry is reloaded by a tap or a back press.
	 */
	private boolean wantDb = true;
	
	
	public NavData(){}

	public NavData(String path, String showPath, int index, String pathId) {
		this.path = path;
		this.showPath = showPath;
		this.index = index;
		this.pathId = pathId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getShowPath() {
		return showPath;
	}

	public void setShowPath(String showPath) {
		this.showPath = showPath;
	}

	public int getRcViewPos() {
		return rcViewPos;
	}

	public void setRcViewPos(int rcViewPos) {
		this.rcViewPos = rcViewPos;
	}

	public String getPathId() {
		// "-1" counts as no id. The field is set to null on the first read, so later reads also
		// return null.
		if(StrUtil.notEmptyOrNull(pathId) && pathId.equalsIgnoreCase("-1")){
			pathId = null;
		}
		return pathId;
	}

	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	public boolean isBackNav() {
		return backNav;
	}

	public void setBackNav(boolean backNav) {
		this.backNav = backNav;
	}

	public int getBackPage() {
		return backPage;
	}

	public void setBackPage(int backPage) {
		this.backPage = backPage;
	}

	public boolean isWantDb() {
		return wantDb;
	}

	public void setWantDb(boolean wantDb) {
		this.wantDb = wantDb;
	}
}
