/*
 * Copies the enroll check box state into the activity's loading flag, which
 * ConfirmPayClickListener reads to decide whether to send an enroll request before payment.
 */
package com.nordalix.mybus.ecard;

import android.widget.CompoundButton;

class EnrollCheckListener implements CompoundButton.OnCheckedChangeListener {
	EnrollCheckListener(JxECardBigMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.loading = isChecked;
	}

	final JxECardBigMainActivity activity;
}
