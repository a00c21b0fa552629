/*
 * Closes the dialog passed in at construction whenever the bound view is clicked.
 */
package com.nordalix.mybus.custombus;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
	final BaseActivityCustomBusNew activity;
	private final Dialog dialog;

	DismissDialogClickListener(BaseActivityCustomBusNew activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
