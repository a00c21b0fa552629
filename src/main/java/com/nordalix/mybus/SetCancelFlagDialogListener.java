package com.nordalix.mybus;

import android.content.DialogInterface;

class SetCancelFlagDialogListener implements DialogInterface.OnClickListener {
	 SetCancelFlagDialogListener(RegisterUserActivity activity){
		 this.activity = activity;
	 }

	public void onClick(DialogInterface dialog, int which) {
		RegisterUserActivity.cancelled = true;
	}

	final RegisterUserActivity activity;
}
