package com.nordalix.mybus;

class ModifyInfoRunnable implements Runnable {
	final ModifyPersonalInfoActivity activity;
	private final String phone, randCode, userName, sex;

	/** The sex is read from the form here, on the UI thread: "2" for female, else "1". */
	ModifyInfoRunnable(ModifyPersonalInfoActivity activity, String phone, String randCode, String userName) {
		this.activity = activity;
		this.phone = phone;
		this.randCode = randCode;
		this.userName = userName;
		this.sex = activity.sexGroup.getCheckedRadioButtonId() == R.id.female ? "2" : "1";
	}

	public void run() {
		ModifyPersonalInfoActivity.submitModifyInfo(activity, phone, randCode, userName, sex, activity.handler);
	}
}
