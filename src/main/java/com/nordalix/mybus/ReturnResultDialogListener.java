package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

class ReturnResultDialogListener implements DialogInterface.OnClickListener {
	ReturnResultDialogListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("PhoneNumber", RegisterUserActivity.phoneNumber);
		intent.putExtra("UserName", RegisterUserActivity.userName);
		intent.putExtra("Sex", RegisterUserActivity.sex);
		intent.putExtra("PassWord", RegisterUserActivity.password);
		activity.setResult(RegisterUserActivity.RESULT_OK, intent);
		activity.finish();
	}

	final RegisterUserActivity activity;
}
