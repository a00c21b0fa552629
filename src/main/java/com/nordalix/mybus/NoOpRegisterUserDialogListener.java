package com.nordalix.mybus;

import android.content.DialogInterface;

class NoOpRegisterUserDialogListener implements DialogInterface.OnClickListener {
	NoOpRegisterUserDialogListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final RegisterUserActivity activity;
}
