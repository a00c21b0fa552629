package com.nordalix.mybus.custombus;

import android.content.DialogInterface;

class ScanDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final ScannigMainActivity activity;

	ScanDialogClickListener(ScannigMainActivity scannigmainactivity1) {
		activity = scannigmainactivity1;
	}

	/**
	 * The body is empty, so this click has no effect here.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
