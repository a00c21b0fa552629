package com.nordalix.mybus;

import android.content.DialogInterface;

class MoreExitNoListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	MoreExitNoListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
