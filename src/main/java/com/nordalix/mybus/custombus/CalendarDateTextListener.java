package com.nordalix.mybus.custombus;

import android.widget.TextView;

class CalendarDateTextListener implements
		CalendarCustomBusNew.OnCalendarDateChangedListener {
	final StationInfoListActivityCustomBusNew activity;
	private final CalendarCustomBusNew calendar;
	private final TextView monthLabel;

	CalendarDateTextListener(StationInfoListActivityCustomBusNew stationinfolistactivitycustombusnew, TextView textview, CalendarCustomBusNew calendarcustombusnew) {
		activity = stationinfolistactivitycustombusnew;
		monthLabel = textview;
		calendar = calendarcustombusnew;
	}

	/**
	 * i is the year and j the month reported by the calendar; the label is rebuilt and
	 * showUnRunWeek reapplied after every change.
	 */
	public void onCalendarDateChanged(int i, int j) {
		monthLabel.setText((new StringBuilder(String.valueOf(i)))
						.append("\u5E74").append(j).append("\u6708")
						.toString());
		activity.showUnRunWeek(calendar);
	}
}
