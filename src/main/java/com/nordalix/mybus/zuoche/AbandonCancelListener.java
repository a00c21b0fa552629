package com.nordalix.mybus.zuoche;

/** Closes the dialog and leaves the screen as it is. */
class AbandonCancelListener extends ReceiveCancelListener {

	AbandonCancelListener(ZuoCheDianZiQuanActivity activity) {
		super(activity);
	}
}
