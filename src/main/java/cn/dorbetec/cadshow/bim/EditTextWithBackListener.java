/*
 * Makes an EditText that catches the back key before the input method does. On release of that key
 * it tells the surface activity to erase its keyboard trigger field and tells the surface view
 * that the keyboard was hidden.
 */
package cn.dorbetec.cadshow.bim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 
 * @typeName EditTextWithBackListener
 * 
 */
public class EditTextWithBackListener extends EditText {

	public EditTextWithBackListener(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditTextWithBackListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithBackListener(Context context) {
		super(context);
	}

	private MobileSurfaceActivity mActivity;

	private AndroidUserMobileSurfaceView mSurfaceView;

	/**
	 * Both setters must be called before a back-key release arrives, or the calls below act on
	 * null fields. That release returns false without calling super. Back-key presses and all
	 * other keys go to super.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			mActivity.eraseKeyboardTriggerField();
			mSurfaceView.onKeyboardHidden();
		} else {
			handled = super.onKeyPreIme(keyCode, event);
		}

		return handled;
	}

	public void setSurfaceActivity(MobileSurfaceActivity mActivity) {
		this.mActivity = mActivity;
	}

	public void setSurfaceView(AndroidUserMobileSurfaceView mSurfaceView) {
		this.mSurfaceView = mSurfaceView;
	}

}
