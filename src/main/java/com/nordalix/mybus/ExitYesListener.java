package com.nordalix.mybus;

import android.app.Activity;
import android.content.DialogInterface;

class ExitYesListener implements DialogInterface.OnClickListener {
	final Activity owner;

	ExitYesListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
