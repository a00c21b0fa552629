package com.nordalix.mybus.custombus;

import android.widget.TextView;

class CalendarDateTextListener implements
		CalendarCustomBusNew.OnCalendarDateChangedListener {
	final StationInfoListActivityCustomBusNew activity;
	private final CalendarCustomBusNew calendar;
	private final TextView monthLabel;

	CalendarDateTextListener(StationInfoListActivityCustomBusNew activity, TextView monthLabel, CalendarCustomBusNew calendar) {
		this.activity = activity;
		this.monthLabel = monthLabel;
		this.calendar = calendar;
	}

	/**
	 * year and month are as the calendar reports them; the label is rebuilt and
	 * showUnRunWeek reapplied after every change.
	 */
	public void onCalendarDateChanged(int year, int month) {
		monthLabel.setText((new StringBuilder(String.valueOf(year)))
						.append("\u5E74").append(month).append("\u6708")
						.toString());
		activity.showUnRunWeek(calendar);
	}
}
