/*
 * An abstract drop-down calendar popup: a full-screen PopupWindow wraps a CalendarUtil built on
 * the inflated view. showPopView sets the shown date, turns the arrow icon up and shows the popup
 * below the anchor. Tapping the bottom area or a day dismisses it and turns the icon back down. On
 * every dismiss the chosen date is copied into date before the subclass callback runs.
 */
package cn.dorbetec.cadshow.component.view.calendar;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.dorbetec.cadshow.R;

import com.sytevio.utils.dialog.quickaction.PopupWindows;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CalSelView extends PopupWindows {
	
	/**
	 * Shared by every instance; each construction replaces it with a new map that is handed to
	 * that instance's CalendarUtil.
	 */
	public static Map<Long, Integer> dayTag = new LinkedHashMap<Long, Integer>();
	private Activity ctx;
	private PopupWindow popWindow;
	private CalendarUtil calendarUtil;
	public Calendar calendar;
	public String date;
	
	public CalSelView(Activity context) {
		super(context);
		this.ctx = context;
		init();
	}

	private void init() {
		View contentView = LayoutInflater.from(ctx).inflate(R.layout.view_calsel, null);
		popWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		View viewBottom = contentView.findViewById(R.id.viewBottom);
		
		viewBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				calendarUtil.getIvExplain().setImageResource(R.drawable.icon_xia);
			}
		});
		
		dayTag = new HashMap<Long, Integer>();
		calendarUtil = new CalendarUtil(ctx, contentView, dayTag) {
			
			@Override
			public void OnMonthClickListener(boolean isPreMonth, int month) {
				
			}

			@Override
			public void OnDayClickListener() {
				popWindow.dismiss();
				calendarUtil.getIvExplain().setImageResource(R.drawable.icon_xia);
			}
		};
		calendar = calendarUtil.getCalendar();
	}
	
	public void showPopView(View anchor,long showDate) {
		calendarUtil.setTime(showDate);
		calendarUtil.getIvExplain().setImageResource(R.drawable.icon_shang);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAsDropDown(anchor);
		// The listener is set again on each show and fills date first, so
		// PopWindowOnDismissListener can read the selection.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				date = calendarUtil.getCurrentDate();
				PopWindowOnDismissListener();
			}
		});
		popWindow.update();
	}
	
	public abstract void PopWindowOnDismissListener();

	public CalendarUtil getCalendarUtil() {
		return calendarUtil;
	}	
}
