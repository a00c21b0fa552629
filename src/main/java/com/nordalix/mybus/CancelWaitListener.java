package com.nordalix.mybus;

import android.content.DialogInterface;

class CancelWaitListener implements DialogInterface.OnClickListener {
	CancelWaitListener(ModifyPersonalInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		ModifyPersonalInfoActivity.cancelled = true;
	}

	final ModifyPersonalInfoActivity activity;
}
