package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final MoreActivity owner;

	FeedbackClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, AdviceActivity.class));
	}
}
