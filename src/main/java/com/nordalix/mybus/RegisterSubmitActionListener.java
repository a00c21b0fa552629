package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterSubmitActionListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

    RegisterSubmitActionListener(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        if(i == 0)
            activity.login();
        return false;
    }
}
