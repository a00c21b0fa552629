package com.nordalix.mybus;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
	final MoreActivity owner;

	ServiceClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
