package com.nordalix.mybus;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	 NoOpDialogListener(RegisterActivity activity){
		 this.activity = activity;
	 }
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}

	final RegisterActivity activity;
}
