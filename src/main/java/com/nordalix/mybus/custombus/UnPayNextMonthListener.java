package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.RelativeLayout;

class UnPayNextMonthListener implements android.view.View.OnClickListener {
	final UnPayActivityCustomBusNew activity;
	private final RelativeLayout layout;

	UnPayNextMonthListener(UnPayActivityCustomBusNew unPayActivity,
			RelativeLayout monthLayout) {
		activity = unPayActivity;
		layout = monthLayout;
	}

	public void onClick(View view) {
		activity.calendar.nextMonth();
		// Shows the layout once the calendar is past today's month in the same year;
		// from December it stays unchanged.
		if (activity.thisday.getMonth() + 1 < activity.calendar.getCalendarMonth()
				&& activity.thisday.getYear() + 1900 == activity.calendar.getCalendarYear())
			layout.setVisibility(View.VISIBLE);
	}
}
