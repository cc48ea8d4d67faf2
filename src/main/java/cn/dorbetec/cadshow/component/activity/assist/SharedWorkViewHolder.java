/*
 * Holds a list row's extra view references: time and arrow images, an add label and a right-side
 * layout.
 */
package cn.dorbetec.cadshow.component.activity.assist;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytevio.utils.view.FocusTextView;

public class SharedWorkViewHolder extends SharedSearchHolder {

	public ImageView ivTime;
	public ImageView ivArrow;
	public FocusTextView tvAdd;
	public LinearLayout llRight;

}
