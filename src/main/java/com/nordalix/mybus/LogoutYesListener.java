package com.nordalix.mybus;

import android.content.DialogInterface;

class LogoutYesListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	LogoutYesListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
