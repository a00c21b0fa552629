/*
 * Builds and sends one make-up check-in record for an earlier day. It stores two times:
 * recheckintime, when the task runs, and fortime, the day being made up as passed by the caller.
 * The rest matches CheckInTask: fixed codes, user and device fields from BaseStaticstics, and a
 * constant point amount. The map is logged and sent through b.a under "reSignIn".
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class ReSignInTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String date;
    private final Context context;

    /**
     * The date argument comes before context here, unlike the activity tasks, where context is
     * second.
     */
    ReSignInTask(BaseStaticstics baseStaticstics, String date, Context context) {
        this.baseStaticstics = baseStaticstics;
        this.date = date;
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
            info.put("recheckintime", DateUtil.getStringToday24H());
            // Stored exactly as given, without parsing or checks, so its format is whatever the
            // caller supplies.
            info.put("fortime", date);
            // Same constant "2" as an ordinary check-in, independent of the date being made up.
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
            baseStaticstics.printLogHashMap("reSignIn", info);

            b.a(context, "reSignIn", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged even when an exception was swallowed above.
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
