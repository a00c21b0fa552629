package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BrowserLauncher;
import com.nordalix.mybus.defines.SettingsStore;

class LoginResultHandler extends Handler {
	final RegisterActivity activity;

	LoginResultHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public void handleMessage(Message message) {
		activity.closeWaitingDialog();
		String error = "登录失败!";
		switch (message.what) {
		case 2:
			if (message.obj != null)
				error = message.obj.toString();
			// fall through

		default:
			activity.showLoginError(error);
			super.handleMessage(message);
			break;

		case 1:
			AppConfig.loginState = 0;
			UserAccount.phone = RegisterActivity.phoneNumber == null ? UserAccount.defaultPhone
					: RegisterActivity.phoneNumber;
			UserAccount.userName = RegisterActivity.userName == null ? ""
					: RegisterActivity.userName;
			UserAccount.sex = RegisterActivity.sex == null ? "1"
					: RegisterActivity.sex;
			UserAccount.sessionId = RegisterActivity.sessionId == null ? "" : RegisterActivity.sessionId;
			UserAccount.password = RegisterActivity.password;
			SettingsStore.save(activity);
			new ActionSheet(activity).dispatch(AppConfig.loginBroadcast);
			new ActionSheet(activity).dispatch(AppConfig.userBroadcast);
            Toast.makeText(activity, "登录成功!", Toast.LENGTH_SHORT).show();
            activity.finish();
            // 登录成功后自动跳转
            if (activity.redirectUrl != null && !activity.redirectUrl.trim().isEmpty()) {
                BrowserLauncher.openUrl(activity, activity.redirectUrl);
            }
			break;
		}
	}
}
