/*
 * Static shortcuts for visibility, enabled state, text, images and click listeners on one or many
 * views; the id-based overloads look views up through an Activity or a parent view.
 */
package com.sytevio.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;

public class ViewUtils {

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	public static void showViews(View... views) {
		for (View view : views) {
			showView(view);
		}
	}

	public static void hideViews(View... views) {
		for (View view : views) {
			hideView(view);
		}
	}

	public static void showViews(Activity activity, int... ids) {
		for (int id : ids) {
			// Each id must exist in the activity's current layout, since a null from findViewById
			// throws NullPointerException here; hideViews uses GONE, which also frees the view's
			// space.
			showView(activity.findViewById(id));
		}
	}

	public static void hideViews(Activity activity, int... ids) {
		for (int id : ids) {
			hideView(activity.findViewById(id));
		}
	}

	public static void enableId(View view) {
		view.setEnabled(true);
	}

	public static void disableId(View view) {
		view.setEnabled(false);
	}

	public static void setTextView(TextView tv, String text) {
		tv.setText(text);
	}

	public static void setTextView(Activity activity, int id, String text) {
		setTextView((TextView) activity.findViewById(id), text);
	}

	public static String getTextView(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void setImageRes(CommonImageView iv, int resId) {
		iv.setImageResource(resId);
	}

	public static void bindClickListenerOnViews(View.OnClickListener listener, View... views) {
		for (View view : views) {
			view.setOnClickListener(listener);
		}
	}

	public static void bindClickListenerOnViews(Activity activity, View.OnClickListener listener, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).setOnClickListener(listener);
		}
	}

	public static void bindClickListenerOnViews(View parent, View.OnClickListener listener, int... ids) {
		for (int id : ids) {
			parent.findViewById(id).setOnClickListener(listener);
		}
	}

	/** 给定字号的单行文字高度 */
	public static int getFontHeight(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height; e.g. ascent -27.8
		// and descent 7.3 give 35.1, rounded up to 36.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}
}
