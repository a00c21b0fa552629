package com.nordalix.mybus;

import android.view.View;

class FunctionClickListener implements View.OnClickListener {
	final MoreActivity owner;

	FunctionClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
