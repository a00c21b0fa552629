package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.zuoche.ZuoCheDianZiQuanActivity;

/** The activity centre: the ride vouchers on offer. */
class ActivityClickListener implements View.OnClickListener {
	final MoreActivity owner;

	ActivityClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, ZuoCheDianZiQuanActivity.class));
	}
}
