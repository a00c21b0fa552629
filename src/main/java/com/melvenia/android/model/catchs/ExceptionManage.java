/*
 * Turns a caught exception into a failed ResponseBean that carries a message and a numeric error
 * code. The single static method checks connectivity first, then the exception type. From that it
 * picks a message, an error code and a monitor fail code, reports most cases to BaseStaticstics,
 * and wraps the message in the bean.
 */
package com.melvenia.android.model.catchs;

import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.melvenia.android.staticstics.BaseStaticstics;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.NetworkUtils;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.ResponseBean;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class ExceptionManage {
	/**
	 * Values that getResponseBean stores in ResponseBean.errorCode.
	 */
	public static final int NONE_NET = 1;
	public static final int FAIL_NET = 2;
	public static final int NO_SIM = 3;
	public static final int OTHER_EXCEPTION = 0;
	public static final String NONE_NET_INFO = "网络还没连接呢，请检查网络~";
	public static final String FAIL_NET_INFO = "咦，网络好像不给力，请稍后重试~";
	public static final String NO_SIM_INFO = "请插入sim卡";

	/*
	 * Maps an exception to a failed ResponseBean with a user-facing message and error code,
	 * reporting network failures to the service monitor.
	 */
	public static ResponseBean getResponseBean(Exception e) {
		StringBuilder result = new StringBuilder();
		boolean reportException = false;
		PrintLog.i("resultValue", Log.getStackTraceString(e));
		// These defaults stay in place if the try block throws before a branch assigns new values.
		String serviceFailCode = "2";
		int initExInt = 0;
		try {
			String errMsg;
			// Connectivity is checked before the exception type. A SocketTimeoutException while
			// offline therefore yields code 1 with NONE_NET_INFO and fail code "1", and no monitor
			// event is sent.
			if (!NetworkUtils.isNetworkAvailable()) {
				errMsg = NONE_NET_INFO;
				initExInt = NONE_NET;
				serviceFailCode = "1";
			} else if (e instanceof org.apache.http.conn.HttpHostConnectException) {
				initExInt = FAIL_NET;
				errMsg = FAIL_NET_INFO;
				reportException = true;
				serviceFailCode = "1";
			} else if (e instanceof ConnectTimeoutException) {
				initExInt = FAIL_NET;
				errMsg = FAIL_NET_INFO;
				reportException = true;
				serviceFailCode = "1";
			} else if (e instanceof SocketTimeoutException) {
				initExInt = FAIL_NET;
				errMsg = FAIL_NET_INFO;
				reportException = true;
				serviceFailCode = "1";
			} else if (e instanceof ClientProtocolException) {
				initExInt = FAIL_NET;
				errMsg = FAIL_NET_INFO;
				reportException = true;
				serviceFailCode = "1";
			} else if (e instanceof SocketException) {
				initExInt = FAIL_NET;
				errMsg = FAIL_NET_INFO;
				reportException = true;
				serviceFailCode = "1";
			} else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && e instanceof NetworkOnMainThreadException) {
				// network access on the main thread is not reported to the monitor
				initExInt = OTHER_EXCEPTION;
				reportException = false;
				errMsg = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
				serviceFailCode = "2";
			} else {
				initExInt = OTHER_EXCEPTION;
				errMsg = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
				reportException = true;
				serviceFailCode = "2";
			}
			if (reportException) {
				BaseStaticstics.getInstance().serviceMonitorEvent(HdmManager.getCurrentActivityContext(), serviceFailCode);
			}
			result.append(errMsg);

		} catch (Exception e1) {
			result.append("[202]关键时刻掉链子了，程序猿正在努力修补中！");
		}
		// Status 1 with null data is the failure bean; errorCode is set after construction.
		ResponseBean responseBean = new ResponseBean<String>(1, result.toString(), null);
		responseBean.errorCode = initExInt;
		return responseBean;
	}
}
