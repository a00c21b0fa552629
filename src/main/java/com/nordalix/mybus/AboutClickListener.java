package com.nordalix.mybus;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final MoreActivity owner;

	AboutClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
