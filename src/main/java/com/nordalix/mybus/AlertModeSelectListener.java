package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;

/** The chosen alert mode (its position in the alertmode array) is kept and saved. */
class AlertModeSelectListener implements AdapterView.OnItemSelectedListener {
	final DistantAlertSettingActivity activity;

	AlertModeSelectListener(DistantAlertSettingActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		AppConfig.alertModeIndex = position;
		SettingsStore.save(activity);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
