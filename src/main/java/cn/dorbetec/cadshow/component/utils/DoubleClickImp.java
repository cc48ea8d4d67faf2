package cn.dorbetec.cadshow.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 单击/双击区分：300ms 内第二次点击算双击
 */
public class DoubleClickImp {

	private static final long DOUBLE_TIME = 300;

	public interface OnDoubleClickListener {
		void OnSingleClick(View v);

		void OnDoubleClick(View v);
	}

	public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
		if (listener == null)
			return;
		view.setOnClickListener(new View.OnClickListener() {
			private final Handler handler = new Handler(Looper.getMainLooper());
			private boolean waiting = false;

			@Override
			public void onClick(final View v) {
				if (waiting) {
					waiting = false;
					handler.removeCallbacksAndMessages(null);
					listener.OnDoubleClick(v);
				} else {
					waiting = true;
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							waiting = false;
							listener.OnSingleClick(v);
						}
					}, DOUBLE_TIME);
				}
			}
		});
	}
}
