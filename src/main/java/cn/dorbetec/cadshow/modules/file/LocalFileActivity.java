/*
 * Hosts a LocalFileFt in the shared container and routes the back key to it.
 */
package cn.dorbetec.cadshow.modules.file;

import android.os.Bundle;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.modules.file.ft.LocalFileFt;

/**
 * 本地文件浏览；intent 带 "select" 为 true 时用于选择文件（结果 "FILE-PATH"）
 */
public class LocalFileActivity extends SharedDetailTitleActivity {

	private LocalFileFt localFileFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);

		// Reuses the fragment restored after recreation, so the field is set either way before
		// onBackPressed uses it.
		localFileFt = (LocalFileFt) getSupportFragmentManager().findFragmentById(R.id.container);
		if (localFileFt == null) {
			localFileFt = new LocalFileFt();
			// In select mode the fragment receives an empty arguments Bundle; otherwise it
			// receives none, so having arguments is the only difference.
			if (getIntent().getBooleanExtra("select", false)) {
				localFileFt.setArguments(new Bundle());
			}
			getSupportFragmentManager().beginTransaction().add(R.id.container, localFileFt).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling entirely. Whether the screen closes is left to
		// backDo.
		localFileFt.backDo();
	}
}
