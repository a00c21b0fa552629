package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

/** The nearest station's line opens the one-key station search: the lines at the station nearest to the user. */
class NearestClickListener implements View.OnClickListener {
	final RouteParamActivity activity;

	NearestClickListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, StationParamActivity.class).putExtra("OneKeySearch", true));
	}
}
