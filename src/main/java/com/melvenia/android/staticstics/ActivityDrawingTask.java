/*
 * Builds and sends one drawing statistics record, then clears a stored entry. Unlike most sibling
 * tasks, the event time (dtime), click time and drawing flag arrive from the caller as strings
 * rather than being read at run time. run() combines fixed codes, BaseStaticstics getters and the
 * caller's values into one map and logs it under "ActivityDrawing". It passes the map to b.a and
 * only then removes the entry keyed by getKeyForShowLotteryClick().
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class ActivityDrawingTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String clicktime;
    private final String isDrawing;
    private final String dtime;
    private final String type;
    private final String drawType;
    private final String reward;
    private final Context context;

    /**
     * Parameter order differs from field order: context is fifth, between dtime and type.
     * Positional callers must follow this signature exactly, because the strings on either side
     * are all the same type and a swap would compile.
     */
    ActivityDrawingTask(BaseStaticstics baseStaticstics, String clicktime, String isDrawing, String dtime, Context context, String type, String drawType, String reward) {
        this.baseStaticstics = baseStaticstics;
        this.clicktime = clicktime;
        this.isDrawing = isDrawing;
        this.dtime = dtime;
        this.context = context;
        this.type = type;
        this.drawType = drawType;
        this.reward = reward;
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
            info.put("clicktime", clicktime);
            info.put("isdrawing", isDrawing);
            // dtime is the caller's value, not the moment run() executes, so a queued task still
            // reports the time the caller chose.
            info.put("dtime", dtime);
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("generation", baseStaticstics.getGeneration());
            info.put("type", type);
            // drawtype and reward are stored exactly as passed, including null, because HashMap
            // accepts null values.
            info.put("drawtype", drawType);
            info.put("reward", reward);
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("ActivityDrawing", info);

            b.a(context, "ActivityDrawing", info);

            // Removal happens only if every step above succeeded. An exception earlier jumps to
            // the catch and leaves the stored entry in place, so it stays visible to later reads
            // of that key.
            baseStaticstics.removeDate(baseStaticstics.getKeyForShowLotteryClick());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged whether or not the send succeeded. The figure includes the removal when it ran.
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
