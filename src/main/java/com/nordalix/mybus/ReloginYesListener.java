package com.nordalix.mybus;

import android.content.DialogInterface;

class ReloginYesListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	ReloginYesListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
