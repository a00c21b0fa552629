package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.defines.AppConfig;

/** 好友分享：把本程序及所在城市的门户地址经系统分享发给好友。 */
class ShareClickListener implements View.OnClickListener {
	final MoreActivity owner;

	ShareClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, AppConfig.getTitle() + " " + AppConfig.portalUrl);
		owner.startActivity(Intent.createChooser(send, "好友分享"));
	}
}
