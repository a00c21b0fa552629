package com.nordalix.mybus;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.nordalix.mybus.defines.AppConfig;

/** The line input, once focused, offers the city's lines. */
class RouteFocusListener implements View.OnFocusChangeListener {
	final RouteParamActivity activity;

	RouteFocusListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			showRoutes(v);
	}

	/** Opens the input's list of the city's lines, when they are loaded. */
	static void showRoutes(View v) {
		if (AppConfig.routesAdapter == null)
			return;
		AutoCompleteTextView input = (AutoCompleteTextView) v;
		input.setAdapter(AppConfig.routesAdapter);
		input.showDropDown();
	}
}
