package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BrowserLauncher;
import com.nordalix.mybus.defines.DialogHelper;

class WeiboSelectListener implements AdapterView.OnItemClickListener {
	final MoreActivity owner;
	final DialogHelper dialog;

	WeiboSelectListener(MoreActivity owner, DialogHelper dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		BrowserLauncher.openUrl(owner, position == 0 ? AppConfig.weiboUrl : AppConfig.weiboWapUrl);
	}
}
