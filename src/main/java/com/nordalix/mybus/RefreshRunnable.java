package com.nordalix.mybus;

class RefreshRunnable implements Runnable {
	final SettingActivity activity;

	RefreshRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
