package com.nordalix.mybus.account;

import com.nordalix.mybus.defines.AppConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 登录帐号：由登录界面填入，由 SettingsStore 保存。
 */
public class UserAccount {
	public static String phone = "", userName = "", sex = "1", password = "", sessionId = "";
	/** 登录结果未带手机号时所用的号码 */
	public static String defaultPhone = "";

	public static boolean isLoggedIn() {
		return AppConfig.loginState == 0 && hasPhoneNumber();
	}

	public static boolean hasPhoneNumber() {
		return phone.length() > 0;
	}

	public static String getPhone() {
		return phone;
	}

	public static HttpURLConnection openConnection(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
