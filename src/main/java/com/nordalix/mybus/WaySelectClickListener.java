package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.DialogHelper;

class WaySelectClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	final DialogHelper.DialogBuilder dialog;

	WaySelectClickListener(SettingActivity activity, DialogHelper.DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
