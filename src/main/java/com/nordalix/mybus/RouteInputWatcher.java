package com.nordalix.mybus;

import android.text.Editable;
import android.text.TextWatcher;

/** Lists again the lines whose names contain the typed text. */
class RouteInputWatcher implements TextWatcher {
	final RouteBusManageActivity activity;

	RouteInputWatcher(RouteBusManageActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.showRouteList(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
