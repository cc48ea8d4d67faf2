/*
 * Text view that limits itself to five lines and ends longer text with an ellipsis, both set once
 * in the constructor.
 */
package cn.dorbetec.cadshow.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 折叠显示的长文本：最多 5 行，超出以省略号结尾
 */
public class MoreTextView extends TextView {

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(5);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
