package com.nordalix.mybus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterUserHandler extends Handler {
	final RegisterUserActivity activity;

	RegisterUserHandler(RegisterUserActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.closeWaitingDialog();
        if(!RegisterUserActivity.cancelled) {

            if (msg.arg1 == 1) {
                String message = msg.obj.toString();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {

                String message = "注册失败!";
                if (msg.what == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("PhoneNumber", RegisterUserActivity.phoneNumber);
                    intent.putExtra("UserName", RegisterUserActivity.userName);
                    intent.putExtra("Sex", RegisterUserActivity.sex);
                    intent.putExtra("PassWord", RegisterUserActivity.password);
                    intent.putExtra("redirect", RegisterUserActivity.redirectUrl);
                    activity.setResult(RegisterUserActivity.RESULT_OK, intent);
                    activity.finish();
                    return;
                } else if (msg.what == -1) {
                    message = msg.obj.toString();
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
	}
}
