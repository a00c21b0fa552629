package com.nordalix.mybus;

import android.content.DialogInterface;

class RegisterUserDialogListener implements DialogInterface.OnClickListener {
	RegisterUserDialogListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	final RegisterUserActivity activity;
}
