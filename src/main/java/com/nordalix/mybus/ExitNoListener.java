package com.nordalix.mybus;

import android.app.Activity;
import android.content.DialogInterface;

class ExitNoListener implements DialogInterface.OnClickListener {
	final Activity owner;

	ExitNoListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
