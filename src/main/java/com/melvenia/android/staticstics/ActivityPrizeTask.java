/*
 * Builds and sends one prize statistics record for an activity. The constructor captures the
 * caller's type, transaction id, open type and flow. run() stamps the current time, adds user and
 * device fields from BaseStaticstics plus those four values, logs the map as "ActivityPrize" and
 * hands it to b.a. Failures are printed and swallowed, and the elapsed time is logged either way.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class ActivityPrizeTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String type;
	private final String transId;
	private final String openType;
	private final String flow;
    private final Context context;

    /**
     * Context is the second parameter here, as in ActivityClickTask. The four strings are kept
     * unchanged, so a null transId reaches the map as a null value.
     */
    ActivityPrizeTask(BaseStaticstics baseStaticstics, Context context, String type, String transId, String openType, String flow) {
        this.baseStaticstics = baseStaticstics;
        this.context = context;
        this.type = type;
		this.transId = transId;
		this.openType = openType;
		this.flow = flow;
    }

    public void run() {
        long startDate = System.currentTimeMillis();
        try {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("platform", "04");
            info.put("portal", "09");
            info.put("companyid", "02");
            info.put("ucid", baseStaticstics.getUcid());
            info.put("logintype", baseStaticstics.getLoginType());
            info.put("msisdn", baseStaticstics.getMsisdn());
            info.put("mail", baseStaticstics.getMail());
            // The record time is taken when run() executes, so a task that waits in a queue
            // reports its run time, not its creation time.
            info.put("dtime", DateUtil.getStringToday24H());
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("generation", baseStaticstics.getGeneration());
            info.put("type", type);
            info.put("transid", transId);
            info.put("opentype", openType);
            info.put("flow", flow);
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("ActivityPrize", info);

            // Reached only after printLogHashMap returns normally; an exception there skips the
            // send.
            b.a(context, "ActivityPrize", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Measures the whole run, including the failed path; e.g. start 5000 ms, end 5040 ms logs
        // 40.
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
