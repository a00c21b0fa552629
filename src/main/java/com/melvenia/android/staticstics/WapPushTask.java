/*
 * Builds and sends one statistics record for an opened push link. The constructor keeps the
 * caller's URL. run() stamps the current time, adds user and device fields from BaseStaticstics
 * and the URL, logs the map as "wappush" and passes it to b.a. Any exception is printed and
 * swallowed, and the elapsed time is logged afterwards.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class WapPushTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String url;
    private final Context context;

    /**
     * The URL is stored exactly as given, with no parsing or encoding, and reported unchanged.
     */
    WapPushTask(BaseStaticstics baseStaticstics, Context context, String url) {
        this.baseStaticstics = baseStaticstics;
        this.context = context;
        this.url = url;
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
            // The current time is taken when run() executes, so queue delay shifts the reported
            // time.
            info.put("dtime", DateUtil.getStringToday24H());
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("generation", baseStaticstics.getGeneration());
            // A null url is put as a null value, since HashMap allows it.
            info.put("url", url);
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("wappush", info);

            // Reached only if every getter and the log call above succeeded.
            b.a(context, "wappush", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
