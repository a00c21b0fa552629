package com.nordalix.mybus;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	final MoreActivity owner;

	ActivityClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
