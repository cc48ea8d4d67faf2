/*
 * Shows the entries of one zip file in a single fragment. The title is the file name taken from
 * the path passed in by key.
 */
package cn.dorbetec.cadshow.modules.cadv;

import android.os.Bundle;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.modules.cadv.ft.ZipContentFt;

import com.sytevio.utils.StrUtil;

public class ZipFileContentListActivity extends SharedDetailTitleActivity{

	private String zipPath;

	private ZipContentFt zipFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);

		zipPath = getKey();

		String tmpTitle = zipPath;
		// The title is the text after the last slash, so /a/b/plan.zip gives plan.zip; a path
		// without a slash is shown whole.
		if (StrUtil.notEmptyOrNull(zipPath) && zipPath.contains("/")) {
			try {
				tmpTitle = zipPath.substring(zipPath.lastIndexOf("/") + 1);
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		sharedTitleView.initTopBanner(this, tmpTitle);

		zipFt = (ZipContentFt) getSupportFragmentManager().findFragmentById(R.id.container);
		// After the activity is recreated the container already holds the fragment, so a new one
		// is added only when none is found.
		if (zipFt == null) {
			zipFt = new ZipContentFt();
			Bundle bundle = new Bundle();
			bundle.putString("zipPath", zipPath);
			zipFt.setArguments(bundle);

			getSupportFragmentManager().beginTransaction().add(R.id.container, zipFt).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the fragment's goBack instead of the default handling.
		zipFt.goBack();
	}
}
