package com.nordalix.mybus;

import android.widget.RadioGroup;

class RegisterRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
	final RegisterActivity activity;

	RegisterRadioGroupListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.loginTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_wxcs) {
			activity.accountLabel.setText("手机号：");
			activity.accountInput.setHint("请输入手机号");
			activity.codeButton.setEnabled(true);
		} else if (activity.loginTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_mybus) {
			activity.accountLabel.setText("手机号：");
			activity.accountInput.setHint("请输入手机号");
			activity.codeButton.setEnabled(false);
		}
	}
}
