package com.nordalix.mybus;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final MoreActivity owner;

	ShareClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
