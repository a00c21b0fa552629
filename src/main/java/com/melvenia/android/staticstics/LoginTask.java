/*
 * Reports a login event. It reads the time stored under getKeyForLoginClick() and turns the span
 * from then to now into a loadtime string via getLoadTime. It then builds a HashMap of fixed codes
 * plus user and device fields from the shared BaseStaticstics, logs it, and passes it to b.a under
 * "login". Finally it removes the stored time so a later login does not reuse it.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class LoginTask implements Runnable {

	final BaseStaticstics staticstics;
	private final Context context;

	LoginTask(BaseStaticstics staticstics, Context context) {
		this.staticstics = staticstics;
		this.context = context;
	}

	public void run() {
		long starttime = System.currentTimeMillis();
		try {
			String key = staticstics.getKeyForLoginClick();
			String loadtime = "";
			// With no stored click time, loadtime stays the empty string, so the key is still
			// sent.
			if (staticstics.getLastDate(key) != null) {
				long startTime = staticstics.getLastDate(key).longValue();
				long endTime = System.currentTimeMillis();
				loadtime = staticstics.getLoadTime(startTime, endTime);
			}
			HashMap params = new HashMap();
			params.put("platform", "04");
			params.put("portal", "09");
			params.put("companyid", "02");
			params.put("ucid", staticstics.getUcid());
			params.put("logintype", staticstics.getLoginType());
			params.put("msisdn", staticstics.getMsisdn());
			params.put("mail", staticstics.getMail());
			params.put("dtime", DateUtil.getStringToday24H());
			params.put("channelid", staticstics.getChannelId());
			params.put("clientversion", staticstics.getClientVersion(context));
			params.put("ua", staticstics.getUserAgent());
			params.put("connecttype", staticstics.getConnectType());
			params.put("imei", staticstics.getIMEI());
			params.put("imsi", staticstics.getIMSI());
			params.put("generation", staticstics.getGeneration());
			params.put("mediaid", staticstics.getMediaId());
			params.put("loadtime", loadtime);
			params.put("custAccount", staticstics.getCustomAccount());
			staticstics.printLogHashMap("login", params);
			b.a(context, "login", params);
			// Runs only after the send call returns; if anything above throws, the stored time is
			// kept for the next run.
			staticstics.removeDate(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PrintLog.i("StaticsticsSDK", (new StringBuilder("\u672c\u6b21\u53d6\u6570\u63a5\u53e3\u8017\u65f6(\u6beb\u79d2)--->"))
				.append(System.currentTimeMillis() - starttime).toString());
	}
}
