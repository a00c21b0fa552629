package com.nordalix.mybus;

import android.content.DialogInterface;

/** The favourite exists already and the user picks no other stop: the page closes. */
class ReselectCancelListener implements DialogInterface.OnClickListener {
	final RouteParamActivity activity;

	ReselectCancelListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
