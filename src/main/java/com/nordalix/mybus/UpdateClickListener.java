package com.nordalix.mybus;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	final MoreActivity owner;

	UpdateClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
