package com.nordalix.mybus;

import android.content.DialogInterface;

/** The favourite exists already: the user picks another stop. */
class ReselectPositiveListener implements DialogInterface.OnClickListener {
	final RouteParamActivity activity;

	ReselectPositiveListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.showStationPicker();
	}
}
