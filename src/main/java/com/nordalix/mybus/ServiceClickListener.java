package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

/** The 0592 service entry: the lines' vehicle counts. */
class ServiceClickListener implements View.OnClickListener {
	final MoreActivity owner;

	ServiceClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, RouteBusManageActivity.class));
	}
}
