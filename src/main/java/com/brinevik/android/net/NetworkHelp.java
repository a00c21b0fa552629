package com.brinevik.android.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelp {
	/** 移动网络按接入点分为 CMWAP 与 CMNET */
	public static NetworkTypeEnum getNetworkType() {
		NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
		if (info == null) {
			return NetworkTypeEnum.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkTypeEnum.WIFI;
		}
		String apn = info.getExtraInfo();
		return apn != null && apn.toLowerCase().contains("wap") ? NetworkTypeEnum.CMWAP : NetworkTypeEnum.CMNET;
	}
}
