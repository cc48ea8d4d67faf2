// Stand-in for the CAD/BIM renderer library's viewer screen (not served, not rebuilt): shows the opened file's name and path.
package cn.dorbetec.cadshow.bim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MobileSurfaceActivity extends Activity {
	public static final String KEY_NAME = "fileName";
	public static final String KEY_PATH = "filePath";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView tvName = new TextView(this);
		tvName.setText(getIntent().getStringExtra(KEY_NAME));
		TextView tvPath = new TextView(this);
		tvPath.setText(getIntent().getStringExtra(KEY_PATH));
		root.addView(tvName);
		root.addView(tvPath);
		setContentView(root);
	}

	// 没有真实渲染器，也就没有触发键盘的输入框
	public void eraseKeyboardTriggerField() {
	}
}
