package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;

/** 注销登录：清除保存的登录信息。 */
class LogoutYesListener implements DialogInterface.OnClickListener {
	final MoreActivity owner;

	LogoutYesListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConfig.loginState = -1;
		UserAccount.phone = UserAccount.userName = UserAccount.password = UserAccount.sessionId = "";
		SettingsStore.save(owner);
		new ActionSheet(owner).dispatch(AppConfig.userBroadcast);
		owner.refreshPage();
	}
}
