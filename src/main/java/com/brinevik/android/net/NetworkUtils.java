package com.brinevik.android.net;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络：是否可用，类型 0 无网络、1 WiFi、2 2G、3 3G、4 4G
 */
public class NetworkUtils {
	public static final int TYPE_WIFI = 1;
	private static Application sContext;

	public static void init(Application application) {
		sContext = application;
	}

	static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean isNetworkAvailable() {
		return getActiveNetworkInfo() != null;
	}

	public static int getNetworkType() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 4;
		default:
			return 3;
		}
	}
}
