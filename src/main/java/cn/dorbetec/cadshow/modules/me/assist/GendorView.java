package cn.dorbetec.cadshow.modules.me.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.service.OnDismiss;

import com.sytevio.utils.ViewUtils;

public class GendorView extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Context ctx;
	private CheckBox checkBoxMale;
	private CheckBox checkBoxFeMale;
	private OnDismiss dismiss;

	public GendorView(Context context) {
		super(context);
		ctx = context;
		initView();
	}

	public GendorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
	}

	
	public void initView() {

		View view = LayoutInflater.from(ctx).inflate(
				R.layout.view_setting_gender, null);
		if (view != null) {

			ViewUtils.bindClickListenerOnViews(view, this, R.id.ll_male,
					R.id.ll_female);
			checkBoxMale = (CheckBox)view.findViewById(R.id.cb_male);
			checkBoxMale.setTag(EnumData.GenderEnum.MALE.order());

			checkBoxFeMale = (CheckBox)view.findViewById(R.id.cb_female);
			checkBoxFeMale.setTag(EnumData.GenderEnum.FEMALE.order());

			checkBoxMale.setOnCheckedChangeListener(this);
			checkBoxFeMale.setOnCheckedChangeListener(this);

		}
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, lParams);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == checkBoxMale) {
			checkBoxMale.setChecked(isChecked);
			checkBoxFeMale.setChecked(isChecked ? false : true);
		} else {
			checkBoxMale.setChecked(isChecked ? false : true);
			checkBoxFeMale.setChecked(isChecked);
		}
	}

	public void setChecked(Integer gendor) {
		if (gendor != null) {
			CheckBox cb = gendor == (Integer) checkBoxMale.getTag() ? checkBoxMale
					: checkBoxFeMale;
			cb.setChecked(true);
		}
	}

	public Integer getChecd() {
		CheckBox cb = checkBoxMale.isChecked() ? checkBoxMale : checkBoxFeMale;
		return (Integer) cb.getTag();
	}

	public void setDismiss(OnDismiss dismiss) {
		this.dismiss = dismiss;
	}

	@Override
	public void onClick(View v) {
		if (checkBoxMale != null && checkBoxFeMale != null) {
			if (v.getId() == R.id.ll_male) {
				checkBoxMale.setChecked(true);
				if (dismiss != null) {
					dismiss.dismiss();
				}
			} else if (v.getId() == R.id.ll_female) {
				checkBoxFeMale.setChecked(true);
				if (dismiss != null) {
					dismiss.dismiss();
				}
			}
		}

	}
}
