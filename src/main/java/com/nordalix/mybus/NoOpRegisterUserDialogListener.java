package com.nordalix.mybus;

import android.content.DialogInterface;

class NoOpRegisterUserDialogListener implements DialogInterface.OnClickListener {
	NoOpRegisterUserDialogListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final RegisterUserActivity activity;
}
