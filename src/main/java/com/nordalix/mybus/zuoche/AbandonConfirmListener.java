package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

/** Leaves the screen without claiming. */
class AbandonConfirmListener implements DialogInterface.OnClickListener {
	final ZuoCheDianZiQuanActivity activity;

	AbandonConfirmListener(ZuoCheDianZiQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
