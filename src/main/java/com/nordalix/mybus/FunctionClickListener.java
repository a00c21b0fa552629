package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.utils.TipChecker;

/** 新增功能：WiFi上网；看过之后不再标新。 */
class FunctionClickListener implements View.OnClickListener {
	final MoreActivity owner;

	FunctionClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TipChecker.toolSeen();
		owner.startActivity(new Intent(owner, FreeWiFiActivity.class));
	}
}
