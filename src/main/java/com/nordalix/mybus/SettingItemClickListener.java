package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
