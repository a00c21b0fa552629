package com.nordalix.mybus.custombus;

class CalendarMonthLabelListener implements
		CalendarCustomBusNew.OnCalendarDateChangedListener {
	final BaseActivityCustomBusNew activity;

	CalendarMonthLabelListener(BaseActivityCustomBusNew unpayactivitycustombusnew) {
		activity = unpayactivitycustombusnew;
	}

	/**
	 * Only the popup month label is refreshed, from year i and month j.
	 */
	public void onCalendarDateChanged(int i, int j) {
		activity.popupwindow_calendar_month.setText((new StringBuilder(String
				.valueOf(i))).append("\u5E74").append(j).append("\u6708")
				.toString());
	}
}
