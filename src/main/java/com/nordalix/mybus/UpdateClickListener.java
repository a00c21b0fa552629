package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

/** 在线帮助：客户服务信息。 */
class UpdateClickListener implements View.OnClickListener {
	final MoreActivity owner;

	UpdateClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, HelpActivity.class));
	}
}
