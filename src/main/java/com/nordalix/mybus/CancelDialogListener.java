package com.nordalix.mybus;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(FindPWDActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		FindPWDActivity.cancelled = true;
	}

	final FindPWDActivity activity;
}
