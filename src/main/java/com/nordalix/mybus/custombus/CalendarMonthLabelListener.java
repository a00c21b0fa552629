package com.nordalix.mybus.custombus;

class CalendarMonthLabelListener implements
		CalendarCustomBusNew.OnCalendarDateChangedListener {
	final BaseActivityCustomBusNew activity;

	CalendarMonthLabelListener(BaseActivityCustomBusNew activity) {
		this.activity = activity;
	}

	/**
	 * Only the popup month label is refreshed, from year and month.
	 */
	public void onCalendarDateChanged(int year, int month) {
		activity.popupwindow_calendar_month.setText((new StringBuilder(String
				.valueOf(year))).append("\u5E74").append(month).append("\u6708")
				.toString());
	}
}
