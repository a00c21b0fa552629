package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

class PwdEditorActionListener implements TextView.OnEditorActionListener {
	final FindPWDActivity activity;

	PwdEditorActionListener(FindPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == 0)
			activity.submitPasswordReset();
		return false;
	}
}
