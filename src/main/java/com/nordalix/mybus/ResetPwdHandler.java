package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.MessageUtil;

/**
 * The reply of a code request (arg1 = 1) or of the form's submission (arg1 = 2): the server's
 * message is shown, and a successful submission closes the screen.
 */
class ResetPwdHandler extends Handler {
	final BaseActivity activity;

	ResetPwdHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.closeWaitingDialog();
		MessageUtil.showMessage(activity, msg.obj.toString());
		if (msg.arg1 == 2 && msg.what == 1)
			activity.finish();
	}
}
