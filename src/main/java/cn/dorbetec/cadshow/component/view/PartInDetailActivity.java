/*
 * An activity that adds nothing to SharedDetailTitleActivity; onCreate only delegates to the
 * parent.
 */
package cn.dorbetec.cadshow.component.view;

import android.os.Bundle;

import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;

public class PartInDetailActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
