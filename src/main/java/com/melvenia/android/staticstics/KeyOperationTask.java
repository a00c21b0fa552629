/*
 * Builds one key-operation statistics record and submits it when run as a Runnable. The
 * constructor captures the shared BaseStaticstics, an operation name, its status and a Context.
 * run() fills a HashMap with fixed codes, a timestamp, the operation and status, and user and
 * device fields read from BaseStaticstics, logs it through printLogHashMap, and passes it to b.a
 * under "keyOperation". Exceptions are printed and swallowed, and the elapsed time is logged
 * either way.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class KeyOperationTask implements Runnable {

	/**
	 * Every user and device value is read from this object inside run(), so the record reflects
	 * its state when the task runs, not when it was created.
	 */
	final BaseStaticstics staticstics;
	private final Context context;
	private final String operation;
	private final String status;

	KeyOperationTask(BaseStaticstics staticstics, String operation, String status, Context context) {
		this.staticstics = staticstics;
		this.operation = operation;
		this.status = status;
		this.context = context;
	}

	public void run() {
		long starttime = System.currentTimeMillis();
		try {
			HashMap params = new HashMap();
			// Fixed codes, identical in the login and register tasks.
			params.put("platform", "04");
			params.put("portal", "09");
			params.put("companyid", "02");
			params.put("ucid", staticstics.getUcid());
			params.put("logintype", staticstics.getLoginType());
			params.put("msisdn", staticstics.getMsisdn());
			params.put("mail", staticstics.getMail());
			params.put("dtime", DateUtil.getStringToday24H());
			// Operation and status are the only fields taken from the constructor rather than from
			// BaseStaticstics.
			params.put("keyOperation", this.operation);
			params.put("status", this.status);
			params.put("channelid", staticstics.getChannelId());
			params.put("connecttype", staticstics.getConnectType());
			params.put("clientversion", staticstics.getClientVersion(this.context));
			params.put("generation", staticstics.getGeneration());
			params.put("mediaid", staticstics.getMediaId());
			params.put("ua", staticstics.getUserAgent());
			params.put("imei", staticstics.getIMEI());
			params.put("imsi", staticstics.getIMSI());
			params.put("custAccount", staticstics.getCustomAccount());
			staticstics.printLogHashMap("keyOperation", params);
			b.a(this.context, "keyOperation", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits after the try block, so the elapsed milliseconds are logged on success and failure
		// alike.
		PrintLog.i("StaticsticsSDK", (new StringBuilder("\u672c\u6b21\u53d6\u6570\u63a5\u53e3\u8017\u65f6(\u6beb\u79d2)--->"))
				.append(System.currentTimeMillis() - starttime).toString());
	}
}
