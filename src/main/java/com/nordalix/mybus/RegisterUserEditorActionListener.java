package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterUserEditorActionListener implements
		TextView.OnEditorActionListener {
	final RegisterUserActivity activity;

	RegisterUserEditorActionListener(RegisterUserActivity registeractivity) {
		activity = registeractivity;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if (i == 0)
			activity.register(activity);
		return false;
	}
}
