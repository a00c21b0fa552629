package com.nordalix.mybus;

import android.view.View;
import android.widget.EditText;

/** A click on the line input selects its text, so that typing replaces it. */
class RouteClickListener implements View.OnClickListener {
	final RouteParamActivity activity;

	RouteClickListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		((EditText) v).selectAll();
	}
}
