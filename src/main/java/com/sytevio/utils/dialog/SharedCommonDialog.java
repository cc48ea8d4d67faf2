/*
 * Builds a dialog whose whole layout is made in code. The Builder collects a title, a message, a
 * custom view, the title style and up to two buttons. create() stacks these vertically in a fixed
 * order: title, bar, message, custom view, then the button row. It then sets that stack as the
 * dialog's content. Every setter returns the Builder so calls can be chained, and any part left
 * null is left out. A button click goes to its DialogInterface listener with the matching BUTTON_
 * constant, or dismisses the dialog when no listener was given.
 */
package com.sytevio.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：标题、分隔条、消息、自定义内容、取消/确定按钮，全部在代码里搭建
 */
public class SharedCommonDialog extends Dialog {

	public SharedCommonDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private View contentView;
		/**
		 * Defaults to true, so the bar shows even when no title is set.
		 */
		private boolean bBar = true;
		private boolean bCenter;
		private Integer titleColor;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** 标题下的分隔条 */
		public Builder showBar(boolean show) {
			bBar = show;
			return this;
		}

		/**
		 * @param bCenter 标题居中
		 * @param color 标题颜色，null 为默认
		 */
		public Builder setTitleAttr(boolean bCenter, Integer color) {
			this.bCenter = bCenter;
			this.titleColor = color;
			return this;
		}

		public Builder setContentView(View view) {
			contentView = view;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public SharedCommonDialog create() {
			SharedCommonDialog dialog = new SharedCommonDialog(context);
			// Android requires window features before setContentView; hiding the platform title
			// leaves only the built one.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Converts 16dp to pixels; at density 2.0, pad is 32 and the bottom padding gets half
			// of that, 16.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad / 2);
			if (title != null) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				// The size is in sp, the default unit of TextView.setTextSize.
				tvTitle.setTextSize(18);
				tvTitle.setGravity(bCenter ? Gravity.CENTER : Gravity.START);
				if (titleColor != null) {
					tvTitle.setTextColor(titleColor);
				}
				root.addView(tvTitle);
			}
			if (bBar) {
				View bar = new View(context);
				bar.setBackgroundColor(Color.LTGRAY);
				// Spans the full width at a fixed height of 2 pixels, whatever the screen density.
				root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			}
			if (message != null) {
				TextView tvMessage = new TextView(context);
				tvMessage.setText(message);
				tvMessage.setPadding(0, pad, 0, pad);
				root.addView(tvMessage);
			}
			if (contentView != null) {
				// A View can have only one parent, so calling create twice with the same content
				// view fails on the second call.
				root.addView(contentView);
			}
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.END);
			// Negative is added first, so with the row aligned to the end the positive button sits
			// at the far end.
			addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private void addButton(LinearLayout buttons, final SharedCommonDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button with no text is not created at all, even if a listener was set.
			if (text == null) {
				return;
			}
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A given listener replaces the dismiss, so it has to close the dialog itself
					// if that is wanted.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			buttons.addView(button);
		}
	}
}
