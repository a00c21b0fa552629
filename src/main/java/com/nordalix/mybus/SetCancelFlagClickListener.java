package com.nordalix.mybus;

import android.content.DialogInterface;

class SetCancelFlagClickListener implements DialogInterface.OnClickListener {
	 SetCancelFlagClickListener(RegisterActivity activity){
		 this.activity = activity;
	 }
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		RegisterActivity.cancelled = true;
	}

	final RegisterActivity activity;
}
