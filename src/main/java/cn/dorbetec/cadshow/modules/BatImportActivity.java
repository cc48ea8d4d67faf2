/*
 * Screen that inflates the crm_batimport layout when created and keeps references to an image view
 * and a text view found in it.
 */
package cn.dorbetec.cadshow.modules;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;

public class BatImportActivity extends SharedDetailTitleActivity {

	private ImageView ivBig;
	private TextView tvContent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_batimport);
		initView();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the layout inflated there;
	 * called earlier, both lookups would return null.
	 */
	private void initView(){
		ivBig = (ImageView)findViewById(R.id.iv_big_pic);
		tvContent = (TextView)findViewById(R.id.tv_big_title);
	}

}
