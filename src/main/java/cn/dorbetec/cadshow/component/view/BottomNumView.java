/*
 * A compound LinearLayout that shows a number above a title. Selecting it recolors both texts.
 * setNum shows or hides the number and shifts the title, and getNum reads the shown text back as
 * an Integer. In the layout editor, inflation is skipped and both text views stay null.
 */
package cn.dorbetec.cadshow.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;

import com.sytevio.utils.StrUtil;

public class BottomNumView extends LinearLayout {

	private TextView tvBottomNum;
	private TextView tvBottomTitle;
	private Context ctx;
	
	public BottomNumView(Context context) {
		this(context,null);
	}
	
	public BottomNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
	}
	
	/**
	 * Inflates into a fresh LinearLayout wrapper, which inflate returns as the root. The text
	 * views are looked up inside the wrapper before it is added to this view.
	 */
	private void initView(){
		if(isInEditMode()){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(ctx);
		LinearLayout bottomLayout = new LinearLayout(ctx);
		View view = inflater.inflate(R.layout.view_bottom_num, bottomLayout);
		if (view != null) {
			setTvBottomNum((TextView) view.findViewById(R.id.tv_bottom_num));
			setTvBottomTitle((TextView) view.findViewById(R.id.tv_bottom_title));
		}
		addView(bottomLayout);
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			tvBottomNum.setTextColor(getResources().getColor(R.color.newui_blue));
			tvBottomTitle.setTextColor(getResources().getColor(R.color.newui_blue));
		} else {
			tvBottomNum.setTextColor(getResources().getColor(R.color.newui_task_count_num));
			tvBottomTitle.setTextColor(getResources().getColor(R.color.newui_task_count));
		}
	}

	public TextView getTvBottomNum() {
		return tvBottomNum;
	}

	public void setTvBottomNum(TextView tvBottomNum) {
		this.tvBottomNum = tvBottomNum;
	}

	public TextView getTvBottomTitle() {
		return tvBottomTitle;
	}

	public void setTvBottomTitle(TextView tvBottomTitle) {
		this.tvBottomTitle = tvBottomTitle;
	}
	
	public void setText(String text){
		tvBottomTitle.setText(text);
	}
	
	public void setText(int id){
		tvBottomTitle.setText(ctx.getText(id));
	}
	
	public void setNum(Integer num) {
		// null hides the number
		if (num == null) {
			tvBottomNum.setVisibility(View.GONE);
			tvBottomTitle.setPadding(0, 0, 0, 0);
		} else {
			tvBottomNum.setVisibility(View.VISIBLE);
			// A negative top padding of 2 dp pulls the title up toward the visible number; hiding
			// the number resets it to zero.
			tvBottomTitle.setPadding(0, XUtil.dip2px(-2), 0, 0);
			tvBottomNum.setText(num + "");
		}
	}

	/**
	 * Reads the number back from the shown text and gives 0 when it is hidden, empty or not an
	 * integer, so setNum(7) yields 7 but setNum(null) and setNum(0) both yield 0.
	 */
	public Integer getNum() {
		if (tvBottomNum.getVisibility() == View.GONE) {
			return 0;
		} else {
			String tvNum = tvBottomNum.getText().toString();
			if (StrUtil.isEmptyOrNull(tvNum)) {
				return 0;
			} else {
				try {
					return Integer.parseInt(tvNum);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
	
}
