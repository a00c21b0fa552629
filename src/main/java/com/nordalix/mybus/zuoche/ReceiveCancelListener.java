package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

/** Closes the dialog and leaves the screen as it is. */
class ReceiveCancelListener implements DialogInterface.OnClickListener {

	ReceiveCancelListener(ZuoCheDianZiQuanActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
