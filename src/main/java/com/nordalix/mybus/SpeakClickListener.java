package com.nordalix.mybus;

import android.view.View;

/** Speaks a line into the line input. */
class SpeakClickListener implements View.OnClickListener {
	final RouteParamActivity activity;

	SpeakClickListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.mIsListening)
			activity.speakVoiceInput(activity.routeNumberInput.getText().toString(), false);
	}
}
