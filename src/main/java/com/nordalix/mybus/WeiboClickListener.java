package com.nordalix.mybus;

import android.view.View;

class WeiboClickListener implements View.OnClickListener {
	final MoreActivity owner;

	WeiboClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showWeiboDialog();
	}
}
