package com.nordalix.mybus;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	 NoOpDialogListener(RegisterActivity activity){
		 this.activity = activity;
	 }
	public void onClick(DialogInterface dialog, int which) {
	}

	final RegisterActivity activity;
}
