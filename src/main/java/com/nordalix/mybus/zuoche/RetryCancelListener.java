package com.nordalix.mybus.zuoche;

/** Closes the dialog and leaves the screen as it is. */
class RetryCancelListener extends ReceiveCancelListener {

	RetryCancelListener(ZuoCheDianZiQuanActivity activity) {
		super(activity);
	}
}
