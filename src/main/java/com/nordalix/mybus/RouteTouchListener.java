package com.nordalix.mybus;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the focused line input opens the list of lines again; the input handles the tap too. */
class RouteTouchListener implements View.OnTouchListener {
	final RouteParamActivity activity;

	RouteTouchListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.isFocused())
			RouteFocusListener.showRoutes(v);
		return false;
	}
}
