package com.nordalix.mybus;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final MoreActivity owner;

	FeedbackClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
