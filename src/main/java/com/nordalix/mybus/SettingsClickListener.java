package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final MoreActivity owner;

	SettingsClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, SettingActivity.class));
	}
}
