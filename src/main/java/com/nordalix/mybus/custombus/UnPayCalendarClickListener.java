package com.nordalix.mybus.custombus;

class UnPayCalendarClickListener implements
		CalendarCustomBusNew.OnCalendarClickListener {
	final UnPayActivityCustomBusNew activity;

	UnPayCalendarClickListener(UnPayActivityCustomBusNew unpayactivitycustombusnew) {
		activity = unpayactivitycustombusnew;
	}

	/**
	 * Date clicks are accepted and ignored.
	 */
	public void onCalendarClick(int i, int j, String s) {

	}
}
