package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.RelativeLayout;

class UnPayPreviousMonthListener implements android.view.View.OnClickListener {
	final UnPayActivityCustomBusNew activity;
	private final RelativeLayout layout;

	UnPayPreviousMonthListener(UnPayActivityCustomBusNew unPayActivity,
			RelativeLayout monthLayout) {
		activity = unPayActivity;
		layout = monthLayout;
	}

	public void onClick(View view) {
		activity.calendar.lastMonth();
		// Hides the layout when the calendar is back on today's month and year;
		// month is offset by one, year by 1900.
		if (activity.thisday.getMonth() + 1 == activity.calendar.getCalendarMonth()
				&& activity.thisday.getYear() + 1900 == activity.calendar.getCalendarYear())
			layout.setVisibility(View.INVISIBLE);
	}
}
