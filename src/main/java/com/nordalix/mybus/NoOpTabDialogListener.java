package com.nordalix.mybus;

import android.content.DialogInterface;

class NoOpTabDialogListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity.ExitPromptListener holder;

	NoOpTabDialogListener(RegisterUserActivity.ExitPromptListener prompt) {
        holder = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
