/*
 * Badge text view with white, centered 10sp text on a red fill; the fill and the rounded corners
 * come from a GradientDrawable built in the constructor.
 */
package cn.dorbetec.cadshow.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 消息数角标：红底白字
 */
public class PushCountView extends TextView {

	public PushCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		// A radius well above half the badge height fully rounds the short sides, giving a pill or
		// a circle.
		bg.setCornerRadius(100);
		setBackground(bg);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setGravity(Gravity.CENTER);
	}
}
