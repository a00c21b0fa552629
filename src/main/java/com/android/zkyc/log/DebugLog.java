package com.android.zkyc.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 漫画阅读引擎的日志开关与网络状态
 */
public class DebugLog {
	public static boolean logEnabled = false;
	public static boolean debugEnabled = false;
	/** 正在看下载到本地的文件 */
	public static boolean offline = false;

	public static void log(String msg) {
		if (logEnabled) {
			Log.d("cartoon", msg);
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
