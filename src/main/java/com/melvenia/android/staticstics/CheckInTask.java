/*
 * Builds and sends one check-in statistics record. Besides the fixed codes and the user and device
 * fields read from BaseStaticstics, it records the current time as checktime and a constant point
 * amount. The map is logged and passed to b.a under "checkIn". No caller data is stored beyond the
 * Context, so every run of this task differs only in time and shared state.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class CheckInTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final Context context;

    /**
     * Only the shared statistics object and a Context are needed; the Context is used solely to
     * read the client version.
     */
    CheckInTask(BaseStaticstics baseStaticstics, Context context) {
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
            // This event names its timestamp checktime rather than the dtime used by most sibling
            // tasks.
            info.put("checktime", DateUtil.getStringToday24H());
            // The constant string "2" is sent on every check-in whatever the caller does.
            // ReSignInTask sends the same value.
            info.put("pointamount", "2");
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("generation", baseStaticstics.getGeneration());
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("checkIn", info);

            b.a(context, "checkIn", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
