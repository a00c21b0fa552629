package com.nordalix.mybus;

/** Shows the settings list again, as after a data sync. */
class RefreshRunnable implements Runnable {
	final SettingActivity activity;

	RefreshRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshSettingList();
	}
}
