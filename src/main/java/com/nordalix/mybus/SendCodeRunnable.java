package com.nordalix.mybus;

class SendCodeRunnable implements Runnable {
	final ModifyPersonalInfoActivity activity;
	private final String phone;

	SendCodeRunnable(ModifyPersonalInfoActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	public void run() {
		ModifyPersonalInfoActivity.requestRandCode(phone, activity.handler);
	}
}
