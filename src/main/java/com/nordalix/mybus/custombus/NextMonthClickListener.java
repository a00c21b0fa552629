/*
 * Moves the calendar forward one month, then shows the layout once the displayed month is past
 * today's month within today's year.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.RelativeLayout;

class NextMonthClickListener implements android.view.View.OnClickListener {
	final BaseActivityCustomBusNew activity;
	private final CalendarCustomBusNew calendar;
	private final RelativeLayout layout;

	NextMonthClickListener(BaseActivityCustomBusNew activity, CalendarCustomBusNew calendar, RelativeLayout layout) {
		this.activity = activity;
		this.calendar = calendar;
		this.layout = layout;
	}

	public void onClick(View view) {
		calendar.nextMonth();
		// thisday's month is offset by 1 and its year by 1900 to match the calendar. For example,
		// month 2 gives 3, which is below 4, so with the same year the layout is shown.
		if (activity.thisday.getMonth() + 1 < calendar.getCalendarMonth()
				&& activity.thisday.getYear() + 1900 == calendar
						.getCalendarYear())
			layout.setVisibility(View.VISIBLE);
	}
}
