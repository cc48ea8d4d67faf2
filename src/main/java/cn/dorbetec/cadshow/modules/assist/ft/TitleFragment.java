/*
 * Base fragment: subclasses handle clicks and a right title button, track per instance whether
 * their page has loaded, and share one static itemPosition.
 */
package cn.dorbetec.cadshow.modules.assist.ft;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class TitleFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * 已经加载的页面
	 */
    private boolean bLoaded;
	
	public static int itemPosition;
	
	public abstract void btRightClick();
	
	public boolean isbLoaded() {
		return bLoaded;
	}

	public void setbLoaded(boolean bLoaded) {
		this.bLoaded = bLoaded;
	}

}
