/*
 * ImageView with only the constructor that takes layout attributes, for use in XML layouts.
 */
package com.sytevio.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 通用图片控件 */
public class CommonImageView extends ImageView {

	public CommonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
