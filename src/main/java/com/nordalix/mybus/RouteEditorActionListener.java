package com.nordalix.mybus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action, or Enter, searches the typed line. */
class RouteEditorActionListener implements TextView.OnEditorActionListener {
	final RouteParamActivity activity;

	RouteEditorActionListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
			activity.submitQuery();
		return false;
	}
}
