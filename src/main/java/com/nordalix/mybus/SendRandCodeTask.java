package com.nordalix.mybus;

class SendRandCodeTask implements Runnable {
	final FindPWDActivity activity;
	private final String mobile;

	SendRandCodeTask(FindPWDActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	public void run() {
		FindPWDActivity.requestRandCode(mobile, activity.messageHandler);
	}
}
