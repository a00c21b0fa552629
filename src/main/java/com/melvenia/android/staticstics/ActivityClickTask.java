/*
 * Builds one activity-click statistics record on whatever thread runs it and passes it on. The
 * constructor captures the shared BaseStaticstics, a Context and the caller's type. run() fills a
 * string map with fixed platform, portal and company codes, user and device fields read from
 * BaseStaticstics, the current time and that type. It logs the map, then hands it to b.a under the
 * event name "ActivityClick".
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

/**
 * Stores only references. Every reported field except type is read from baseStaticstics when run()
 * executes, not when the task is built, so the record reflects state at run time.
 */
class ActivityClickTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String type;
    private final Context context;

    ActivityClickTask(BaseStaticstics baseStaticstics, Context context, String type) {
        this.baseStaticstics = baseStaticstics;
        this.context = context;
        this.type = type;
    }

    public void run() {
        long startDate = System.currentTimeMillis();
        // Any exception from a getter, the log call or b.a is printed and swallowed, so a failure
        // skips the send but the timing log below still runs.
        try {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("platform", "04");
            info.put("portal", "09");
            info.put("companyid", "02");
            info.put("ucid", baseStaticstics.getUcid());
            info.put("logintype", baseStaticstics.getLoginType());
            info.put("msisdn", baseStaticstics.getMsisdn());
            info.put("mail", baseStaticstics.getMail());
            info.put("dtime", DateUtil.getStringToday24H());
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("generation", baseStaticstics.getGeneration());
            info.put("type", type);
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("ActivityClick", info);

            b.a(context, "ActivityClick", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Elapsed time covers building, logging and sending. For example, a start at 1000 ms and
        // an end at 1250 ms logs 250.
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
