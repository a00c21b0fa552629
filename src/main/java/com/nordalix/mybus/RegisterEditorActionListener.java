package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    @Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        if (actionId == 0)
            activity.login();
        return false;
    }
}
