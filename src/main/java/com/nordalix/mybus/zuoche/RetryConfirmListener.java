package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

/** Opens the screen again, which asks for the list anew. */
class RetryConfirmListener implements DialogInterface.OnClickListener {
	final ZuoCheDianZiQuanActivity activity;

	RetryConfirmListener(ZuoCheDianZiQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.startActivity(activity.getIntent());
	}
}
