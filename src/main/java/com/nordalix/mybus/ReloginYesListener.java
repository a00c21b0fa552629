package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

class ReloginYesListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	ReloginYesListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startActivity(new Intent(owner, RegisterActivity.class));
	}
}
