/*
 * Drives a month grid made of a seven-cell weekday header, then blank lead-in cells, then the days
 * of the shown month; days found in dayTag are colored and the picked day is highlighted. Two
 * Calendar objects hold the state: showMonth says which month is drawn, and calendar holds the
 * picked day, so the two drift apart as the user pages through months. Each change to either one
 * rebuilds the item list in refresh and notifies the adapter. Subclasses supply the two callbacks,
 * which run after a month change and after a day pick.
 */
package cn.dorbetec.cadshow.component.view.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.XUtil;

import com.sytevio.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：按月显示日期，有记录的日子（dayTag 中的当日零点）标色，点击选日
 */
public abstract class CalendarUtil {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private Activity ctx;
	/**
	 * Keys are local midnight in milliseconds, as dayStart produces them; only the presence of a
	 * key is read, never the value.
	 */
	private Map<Long, Integer> dayTag;
	private Calendar calendar = Calendar.getInstance();// 选中的日期
	private Calendar showMonth = Calendar.getInstance();// 正在显示的月
	/**
	 * One entry per cell after the header: null for a blank lead-in cell, otherwise a day of
	 * showMonth.
	 */
	private List<CalendarItem> items = new ArrayList<CalendarItem>();
	private ImageView ivExplain;
	private TextView tvMonth;
	private BaseAdapter adapter;

	public CalendarUtil(Activity ctx, View contentView, Map<Long, Integer> dayTag) {
		this.ctx = ctx;
		this.dayTag = dayTag;
		ivExplain = (ImageView) contentView.findViewById(R.id.iv_explain);
		tvMonth = (TextView) contentView.findViewById(R.id.current_month);
		contentView.findViewById(R.id.previous_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		contentView.findViewById(R.id.next_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		GridView gv = (GridView) contentView.findViewById(R.id.gv_calendar);
		adapter = new DayAdapter();
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 6 are the header, so a cell maps to items at position minus 7;
				// position 10 reads items[3].
				CalendarItem item = position < WEEK.length ? null : items.get(position - WEEK.length);
				if (item == null || dayStart(item) > TimeUtils.getDayStart())
					return;// 星期标题、空白、将来的日子不可选
				// Only the date fields of the selection change; the redraw moves the highlight
				// before the subclass is told.
				calendar.set(item.year, item.month, item.day);
				adapter.notifyDataSetChanged();
				OnDayClickListener();
			}
		});
		refresh();
	}

	/**
	 * Called after the shown month has moved and the grid has been rebuilt; month is zero-based,
	 * so January is 0, and isPreMonth is true when moving back.
	 */
	public abstract void OnMonthClickListener(boolean isPreMonth, int month);

	public abstract void OnDayClickListener();

	private void changeMonth(int add) {
		showMonth.add(Calendar.MONTH, add);
		refresh();
		OnMonthClickListener(add < 0, showMonth.get(Calendar.MONTH));
	}

	/**
	 * Clearing first zeroes the hour, minute, second and millisecond, so the result is the local
	 * midnight that starts the item's day, matching the dayTag keys.
	 */
	private long dayStart(CalendarItem item) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(item.year, item.month, item.day);
		return c.getTimeInMillis();
	}

	/**
	 * Works on a clone of showMonth so that moving to the 1st leaves the shown month's own day
	 * field alone.
	 */
	private void refresh() {
		items.clear();
		Calendar c = (Calendar) showMonth.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK counts Sunday as 1, matching the order of WEEK, so a month that starts on a
		// Wednesday (4) gets three blanks and its 1st lands under 三.
		for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++)
			items.add(null);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= max; d++) {
			CalendarItem item = new CalendarItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH), d, 0);
			item.tag = dayTag.containsKey(dayStart(item)) ? 1 : 0;
			items.add(item);
		}
		tvMonth.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(showMonth.getTime()));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Both the selection and the shown month jump to the given time in milliseconds.
	 */
	public void setTime(long time) {
		calendar.setTimeInMillis(time);
		showMonth.setTimeInMillis(time);
		refresh();
	}

	/** 选中日期，yyyy-MM-dd */
	public String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * Returns the live selection object, so changes made through it appear on the next adapter
	 * redraw.
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	public ImageView getIvExplain() {
		return ivExplain;
	}

	private class DayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return WEEK.length + items.size();
		}

		@Override
		public Object getItem(int position) {
			return position < WEEK.length ? WEEK[position] : items.get(position - WEEK.length);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view keeps the color and background from its last use, so every field
			// that the day branch may change is reset here first.
			TextView tv = convertView == null ? new TextView(ctx) : (TextView) convertView;
			tv.setGravity(Gravity.CENTER);
			tv.setHeight(XUtil.dip2px(40));
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.DKGRAY);
			if (position < WEEK.length) {
				tv.setText(WEEK[position]);
				return tv;
			}
			CalendarItem item = items.get(position - WEEK.length);
			tv.setText(item == null ? "" : item.text);
			if (item != null) {
				if (item.tag == 1)
					tv.setTextColor(Color.rgb(0x2F, 0x80, 0xED));// 有记录
				// Builds a CalendarItem from the selection on each call and compares it with the
				// cell through equals.
				if (new CalendarItem(calendar, 0).equals(item))
					tv.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xF8));// 选中
			}
			return tv;
		}
	}
}
