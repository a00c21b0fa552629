/*
 * Builds and sends one favourite/collect statistics record for a piece of content. The constructor
 * keeps the opus id and an integer favour flag. run() stamps the current time and reads user and
 * device fields from BaseStaticstics. It converts the flag to an operation type string, logs the
 * map as "contentCollect" and passes it to b.a. Exceptions are printed and swallowed, then the
 * elapsed time is logged.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class ContentCollectTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String opusId;
    /**
     * Stored untranslated; getOperationType turns it into the reported opertype string inside
     * run().
     */
    private final int isFavor;
    private final Context context;

    ContentCollectTask(BaseStaticstics baseStaticstics, String opusId, int isFavor, Context context) {
        this.baseStaticstics = baseStaticstics;
        this.opusId = opusId;
        this.isFavor = isFavor;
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

            // This event names the content identifier opusid, while ContentClickTask reports its
            // identifier as contentid.
            info.put("opusid", opusId);
            info.put("dtime", DateUtil.getStringToday24H());
            info.put("channelid", baseStaticstics.getChannelId());
            // If getOperationType throws for an unexpected flag value, no record is sent.
            info.put("opertype", baseStaticstics.getOperationType(isFavor));
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("generation", baseStaticstics.getGeneration());
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("connecttype", baseStaticstics.getConnectType());

            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("contentCollect", info);

            b.a(context, "contentCollect", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged on both the success and failure paths.
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
