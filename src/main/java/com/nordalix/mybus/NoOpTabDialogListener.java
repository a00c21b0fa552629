package com.nordalix.mybus;

import android.content.DialogInterface;

class NoOpTabDialogListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity.ExitPromptListener holder;

	NoOpTabDialogListener(RegisterUserActivity.ExitPromptListener cbrowserwindow) {
        holder = cbrowserwindow;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}
}
