package com.nordalix.mybus;

import android.content.DialogInterface;

class MoreExitYesListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	MoreExitYesListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
