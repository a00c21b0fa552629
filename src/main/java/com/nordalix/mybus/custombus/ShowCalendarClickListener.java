/*
 * Opens the calendar dialog on click only when the activity's dates array is non-null and
 * non-empty; otherwise the click does nothing.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

class ShowCalendarClickListener implements android.view.View.OnClickListener {
	final StationInfoListActivityCustomBusNew activity;

	ShowCalendarClickListener(StationInfoListActivityCustomBusNew listActivity) {
		activity = listActivity;
	}

	public void onClick(View view) {
		if ((activity.dates != null) && (activity.dates.length != 0))
			activity.showCalenDarDialog();
	}
}
