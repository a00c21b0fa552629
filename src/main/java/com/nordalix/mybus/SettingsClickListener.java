package com.nordalix.mybus;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final MoreActivity owner;

	SettingsClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
