/*
 * Handles a dialog button press on the scanning screen by doing nothing beyond what the dialog
 * itself does.
 */
package com.nordalix.mybus.custombus;

import android.content.DialogInterface;

class ScanDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final ScannigMainActivity activity;

	ScanDialogClickListener(ScannigMainActivity scanActivity) {
		activity = scanActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
