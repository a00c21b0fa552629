package com.nordalix.mybus;

import com.nordalix.mybus.utils.MessageUtil;

/** After a data sync: says so and shows the list again. */
class RefreshRunnable implements Runnable {
	final SettingActivity activity;

	RefreshRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageUtil.showMessage(activity, "站点及线路数据同步完成");
		activity.refreshSettingList();
	}
}
