package com.nordalix.mybus.account;

import com.nordalix.mybus.defines.AppConfig;

/**
 * 登录帐号：由登录界面填入，由 SettingsStore 保存。
 */
public class UserAccount {
	public static String phone = "", userName = "", sex = "1", password = "", sessionId = "";

	public static boolean isLoggedIn() {
		return AppConfig.loginState == 0 && hasPhoneNumber();
	}

	public static boolean hasPhoneNumber() {
		return phone.length() > 0;
	}

	public static String getPhone() {
		return phone;
	}
}
