package com.brinevik.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.net.NetworkUtils;

public class AppUtil {
	/** 宿主 manifest 中 application 的 meta-data "channel"，没有时为空串 */
	public static String getChannelIdFromMainfest(Application application) {
		try {
			ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(),
					PackageManager.GET_META_DATA);
			Object channel = info.metaData == null ? null : info.metaData.get("channel");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 嵌在其他 Activity 中时返回最外层的 Activity */
	public static Context getRootContext(Activity activity) {
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		return activity;
	}

	public static void openUrl(Context context, String url) {
		ShareHelp.turn2Wap(context, url);
	}

	public static void hideSofeKeyBoard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			Utils.hideInputMethod(focus);
		}
	}

	/** 现在能否下载：不限 WiFi，或正在用 WiFi */
	public static boolean checkDownloadOnlyWifi() {
		return !SharedPreferencesHelp.getDownloadOnlyInWifi() || NetworkUtils.getNetworkType() == NetworkUtils.TYPE_WIFI;
	}
}
