package com.nordalix.mybus.ecard;

import android.widget.CompoundButton;

class ChargeConfirmCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final JxECardMainActivity activity;

	ChargeConfirmCheckedListener(JxECardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.busy = isChecked;
	}
}
