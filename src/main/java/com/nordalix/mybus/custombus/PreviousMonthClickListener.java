/*
 * Steps the calendar back one month when clicked, then compares the shown month with the
 * activity's current date.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

class PreviousMonthClickListener implements android.view.View.OnClickListener {
	final BaseActivityCustomBusNew activity;
	private final CalendarCustomBusNew calendar;

	PreviousMonthClickListener(BaseActivityCustomBusNew activity, CalendarCustomBusNew calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	public void onClick(View view) {
		calendar.lastMonth();
		// thisday's month gets +1 so it lines up with getCalendarMonth.
		if (activity.thisday.getMonth() + 1 == calendar.getCalendarMonth()) {
			activity.thisday.getYear();
			calendar.getCalendarYear();
		}
	}
}
