/*
 * A dialog button listener with an empty click handler, for buttons that need no action beyond the
 * dialog's own behaviour.
 */
package com.nordalix.mybus.ecard;

import android.app.Activity;
import android.content.DialogInterface;

//空实现监听器
class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final Activity activity;
}
