// Stand-in for the design library's Snackbar (not served): a bar with the text and an action button, laid over the
// bottom of the activity's content for the given time (ms).
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
	/**
	 * Here LENGTH_LONG is itself a time in milliseconds, which show() passes to postDelayed. In
	 * the design library it is the code 0, which the library maps to a time.
	 */
	public static final int LENGTH_LONG = 2750;

	private final ViewGroup parent;
	private final LinearLayout bar;
	private final int duration;

	private Snackbar(View view, CharSequence text, int duration) {
		parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
		bar = new LinearLayout(view.getContext());
		bar.setBackgroundColor(Color.DKGRAY);
		TextView tvText = new TextView(view.getContext());
		tvText.setText(text);
		tvText.setTextColor(Color.WHITE);
		bar.addView(tvText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		this.duration = duration;
	}

	public static Snackbar make(View view, CharSequence text, int duration) {
		return new Snackbar(view, text, duration);
	}

	public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
		Button btAction = new Button(bar.getContext());
		btAction.setText(text);
		btAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dismiss();
			}
		});
		bar.addView(btAction);
		return this;
	}

	public void show() {
		parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		bar.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, duration);
	}

	private void dismiss() {
		parent.removeView(bar);
	}
}
