/*
 * Turns a touch event's action into its constant's name, for logging.
 */
package cn.dorbetec.cadshow.bim.custormview;

import android.view.MotionEvent;

public class MotionEventType {

	public static String getEnventTypeMsg(MotionEvent event) {
		String msg = "";
		// getAction() also holds pointer-index bits, so multi-touch actions match no case and give
		// an empty string.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			msg = "ACTION_MOVE";
			break;
		case MotionEvent.ACTION_DOWN:
			msg = "ACTION_DOWN";
			break;
		case MotionEvent.ACTION_UP:
			msg = "ACTION_UP";
			break;
		case MotionEvent.ACTION_CANCEL:
			msg = "ACTION_CANCEL";
			break;
		}
		return msg;
	}
}
