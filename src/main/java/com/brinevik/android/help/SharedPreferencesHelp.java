package com.brinevik.android.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinevik.android.sdk.HdmManager;

/**
 * SDK 的本地设置
 */
public class SharedPreferencesHelp {
	private static SharedPreferences prefs() {
		return HdmManager.getInstance().getSharedPreferences("comic_sdk", Context.MODE_PRIVATE);
	}

	public static void setHaveNewFunc(boolean haveNewFunc) {
		prefs().edit().putBoolean("have_new_func", haveNewFunc).apply();
	}

	/** 动画观看清晰度，1 为标清 */
	public static int getAnimeWatchQuality() {
		return prefs().getInt("anime_watch_quality", 1);
	}

	/** 动画下载清晰度，1 为标清 */
	public static int getAnimeDownloadQuality() {
		return prefs().getInt("anime_download_quality", 1);
	}

	public static String getAnonymousId() {
		return prefs().getString("anonymous_id", "");
	}

	public static boolean getShowTelecomMessageTipsStatus() {
		return prefs().getBoolean("telecom_message_tips", false);
	}

	public static void setShowTelecomMessageTipsStatus(boolean show) {
		prefs().edit().putBoolean("telecom_message_tips", show).apply();
	}

	public static void setPassword(String password) {
		prefs().edit().putString("password", password).apply();
	}

	public static void setIsAutoLogin(boolean autoLogin) {
		prefs().edit().putBoolean("auto_login", autoLogin).apply();
	}

	/** 是否只在 WiFi 下下载，默认是 */
	public static boolean getDownloadOnlyInWifi() {
		return prefs().getBoolean("download_only_wifi", true);
	}

	public static void setDownloadOnlyInWifi(boolean onlyWifi) {
		prefs().edit().putBoolean("download_only_wifi", onlyWifi).apply();
	}
}
