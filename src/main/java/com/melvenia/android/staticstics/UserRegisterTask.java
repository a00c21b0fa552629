/*
 * Reports a user registration. run() builds a HashMap of fixed codes and user and device fields
 * read from the shared BaseStaticstics, and stamps it with the current time. It logs the map and
 * passes it to b.a under "userRegister". It prints any exception and logs the elapsed milliseconds
 * either way.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class UserRegisterTask implements Runnable {

	final BaseStaticstics staticstics;
	private final Context context;

	UserRegisterTask(BaseStaticstics staticstics, Context context) {
		this.staticstics = staticstics;
		this.context = context;
	}

	public void run() {
		long starttime = System.currentTimeMillis();
		try {
			HashMap params = new HashMap();
			params.put("platform", "04");
			params.put("portal", "09");
			params.put("companyid", "02");
			params.put("ucid", staticstics.getUcid());
			params.put("logintype", staticstics.getLoginType());
			params.put("msisdn", staticstics.getMsisdn());
			params.put("mail", staticstics.getMail());
			// Unlike the other tasks, the timestamp goes under registertime instead of dtime, and
			// no loadtime or keyOperation field is sent.
			params.put("registertime", DateUtil.getStringToday24H());
			params.put("channelid", staticstics.getChannelId());
			params.put("clientversion", staticstics.getClientVersion(context));
			params.put("connecttype", staticstics.getConnectType());
			params.put("imei", staticstics.getIMEI());
			params.put("imsi", staticstics.getIMSI());
			params.put("generation", staticstics.getGeneration());
			params.put("mediaid", staticstics.getMediaId());
			params.put("ua", staticstics.getUserAgent());
			params.put("custAccount", staticstics.getCustomAccount());
			staticstics.printLogHashMap("userRegister", params);
			b.a(context, "userRegister", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PrintLog.i("StaticsticsSDK", (new StringBuilder("\u672c\u6b21\u53d6\u6570\u63a5\u53e3\u8017\u65f6(\u6beb\u79d2)--->"))
				.append(System.currentTimeMillis() - starttime).toString());
	}
}
