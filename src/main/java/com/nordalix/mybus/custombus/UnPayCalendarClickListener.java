/*
 * Calendar click listener for the unpaid-order screen; the tapped row, column and date string are
 * accepted and not acted on.
 */
package com.nordalix.mybus.custombus;

class UnPayCalendarClickListener implements
		CalendarCustomBusNew.OnCalendarClickListener {
	final UnPayActivityCustomBusNew activity;

	UnPayCalendarClickListener(UnPayActivityCustomBusNew unPayActivity) {
		activity = unPayActivity;
	}

	public void onCalendarClick(int row, int col, String dateFormat) {

	}
}
