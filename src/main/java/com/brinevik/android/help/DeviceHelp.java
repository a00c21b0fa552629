package com.brinevik.android.help;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brinevik.android.sdk.HdmManager;

/**
 * 设备信息：IMEI、IMSI、SIM 卡状态
 */
public class DeviceHelp {
	public static boolean sdkVersionIsOver14 = false;

	public static void setSDKVersionIsOver14() {
		sdkVersionIsOver14 = Build.VERSION.SDK_INT > 14;
	}

	public static String getIMEI() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean haveSIMCard() {
		return telephony().getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getUserAgent() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
	}
}
