/*
 * Builds and sends one app-launch statistics record, then marks the start of online-time tracking.
 * run() fills the map with fixed codes, user and device fields from BaseStaticstics and the
 * current time as launchtime. It logs the map under "launch" and hands it to b.a. After that it
 * calls setStartDateForOnlineStatisticsEvent on the shared object, so later online-time reporting
 * depends on this task having completed.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class LaunchTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final Context context;

    /**
     * Needs only the shared statistics object and a Context for the client version.
     */
    LaunchTask(BaseStaticstics baseStaticstics, Context context) {
        this.baseStaticstics = baseStaticstics;
        this.context = context;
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
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("generation", baseStaticstics.getGeneration());
            info.put("mediaid", baseStaticstics.getMediaId());
            // The launch time is when run() executes, not when the task was created.
            info.put("launchtime", DateUtil.getStringToday24H());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("launch", info);

            b.a(context, "launch", info);
            // Runs only after b.a returns normally. If building or sending throws, the catch skips
            // this call and this run records no online start date.
            baseStaticstics.setStartDateForOnlineStatisticsEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
