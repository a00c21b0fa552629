package com.nordalix.mybus;

class ResetPasswordTask implements Runnable {
	final FindPWDActivity activity;
	private final String mobile, password, password2, randCode;

	ResetPasswordTask(FindPWDActivity activity, String mobile, String password, String password2, String randCode) {
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
		this.password2 = password2;
		this.randCode = randCode;
	}

	public void run() {
		FindPWDActivity.requestResetPassword(activity, mobile, password, password2, randCode, activity.messageHandler);
	}
}
