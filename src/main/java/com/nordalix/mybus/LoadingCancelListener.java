package com.nordalix.mybus;

import android.content.DialogInterface;

/** Cancel on the loading dialog closes the screen; a reply that comes later is not shown. */
class LoadingCancelListener implements DialogInterface.OnClickListener {
	final RouteBusManageActivity activity;

	LoadingCancelListener(RouteBusManageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
