package com.nordalix.mybus;

import android.content.DialogInterface;

class LogoutNoListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	LogoutNoListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
