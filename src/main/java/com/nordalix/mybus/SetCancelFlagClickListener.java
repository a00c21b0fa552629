package com.nordalix.mybus;

import android.content.DialogInterface;

class SetCancelFlagClickListener implements DialogInterface.OnClickListener {
	 SetCancelFlagClickListener(RegisterActivity activity){
		 this.activity = activity;
	 }
	public void onClick(DialogInterface dialog, int which) {
		RegisterActivity.cancelled = true;
	}

	final RegisterActivity activity;
}
