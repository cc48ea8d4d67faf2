/*
 * Lays an EditText and a clear icon side by side in a horizontal LinearLayout. A text watcher
 * shows the icon only while the field holds text. Tapping the icon empties the field, which in
 * turn fires the watcher and hides the icon again. Callers reach the text through the wrapper's
 * methods or through the inner EditText.
 */
package com.sytevio.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 带清除按钮的输入框：有内容时显示清除按钮；布局里的 hint、inputType 交给内部的 EditText
 */
public class EditTextWithClear extends LinearLayout {

	private EditText etReused;

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		etReused = new EditText(context);
		etReused.setBackground(null);
		// hint comes before inputType in this array, and getText(0) and getInt(1) read by that
		// position; when the layout gives no inputType, plain text is used.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint, android.R.attr.inputType });
		etReused.setHint(a.getText(0));
		etReused.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
		// The TypedArray must be recycled once both values have been read.
		a.recycle();
		// A width of 0 with weight 1 gives the field all the space the icon leaves.
		addView(etReused, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		final ImageView ivClear = new ImageView(context);
		ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		ivClear.setVisibility(GONE);
		ivClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etReused.setText("");
			}
		});
		addView(ivClear);
		etReused.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
			}
		});
	}

	public EditText getEtReused() {
		return etReused;
	}

	public String getInputText() {
		// Leading and trailing spaces are dropped, so "  ab " comes back as "ab".
		return etReused.getText().toString().trim();
	}

	public void setInputText(String text) {
		etReused.setText(text);
	}

	public void setHint(String hint) {
		etReused.setHint(hint);
	}
}
