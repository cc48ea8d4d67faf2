/*
 * A linear layout that wraps the delete-file layout. Tapping the inflated content toggles its
 * checkbox, and callers read the checkbox state through icSelectChecked.
 */
package cn.dorbetec.cadshow.modules.cadv.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dorbetec.cadshow.R;

public class DeleteView extends LinearLayout implements View.OnClickListener {

	private Context ctx;
	private CheckBox checkBoxMale;

	public DeleteView(Context context) {
		super(context);
		ctx = context;
		initView();
	}

	public DeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
	}

	/**
	 * Both constructors call this, so the checkbox field is set before any click or check query.
	 */
	public void initView() {

		View view = LayoutInflater.from(ctx).inflate(R.layout.view_delete_file, null);
		if (view != null) {
			checkBoxMale = (CheckBox) view.findViewById(R.id.cb_male);
		}
		view.setOnClickListener(this);
		// The inflated view fills this layout, so a tap anywhere inside it reaches onClick.
		this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	@Override
	public void onClick(View view) {
		
		if(checkBoxMale.isChecked()){
			checkBoxMale.setChecked(false);
		}else{
			checkBoxMale.setChecked(true);
		}
	}
	
	public boolean icSelectChecked(){
		return checkBoxMale.isChecked();
	}
	
	

}
