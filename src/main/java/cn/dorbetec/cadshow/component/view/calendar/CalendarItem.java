/*
 * A value holder for one calendar day with a display text and an int tag; equality uses only year,
 * month and day.
 */
package cn.dorbetec.cadshow.component.view.calendar;

import java.util.Calendar;

public class CalendarItem {
	public int day;
	public int month;
	public int year;
	public String text;
	public int tag;
	public long id;

	public CalendarItem(Calendar c, int t) {
		this(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), t);
	}

	public CalendarItem(int y, int m, int d, int t) {
		year = y;
		month = m;
		day = d;
		tag = t;
		text = String.valueOf(d);
		// Packs the date as one number, with the month zero-based as Calendar gives it: 2021, 2, 9
		// yields 20210209.
		id = y * 10000L + m * 100 + d;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof CalendarItem) {
			CalendarItem item = (CalendarItem) obj;
			if (item.year == year && item.month == month && item.day == day) {
				return true;
			}
		}
		return false;
	}

}
