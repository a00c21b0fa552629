package com.nordalix.mybus;

import android.content.DialogInterface;

class ReloginNoListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	ReloginNoListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
