package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterUserEditorActionListener implements
		TextView.OnEditorActionListener {
	final RegisterUserActivity activity;

	RegisterUserEditorActionListener(RegisterUserActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == 0)
			activity.register(activity);
		return false;
	}
}
