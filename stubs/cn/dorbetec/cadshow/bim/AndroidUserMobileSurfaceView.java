// Stand-in for the CAD/BIM renderer library's drawing surface (not served, not rebuilt): a plain View.
package cn.dorbetec.cadshow.bim;

import android.content.Context;
import android.view.View;

public class AndroidUserMobileSurfaceView extends View {
	public AndroidUserMobileSurfaceView(Context context) {
		super(context);
	}

	// 没有真实渲染器，键盘收起时无事可做
	public void onKeyboardHidden() {
	}
}
