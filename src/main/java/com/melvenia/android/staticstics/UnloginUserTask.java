/*
 * Builds and sends one visitor record for a user who is not logged in. Unlike the other tasks, it
 * adds no account fields. The visitor is identified by getVirtualId together with the IMEI and
 * IMSI. The map also carries the current time as visittime, the channel, client version and
 * connection details. It is logged and handed to b.a under "unloginUser".
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class UnloginUserTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final Context context;

    UnloginUserTask(BaseStaticstics baseStaticstics, Context context) {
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
            // No ucid, logintype, msisdn, mail, mediaid or custAccount is added. Any consumer
            // expecting those keys finds them absent here, not null.
            info.put("visittime", DateUtil.getStringToday24H());
            info.put("channelid", baseStaticstics.getChannelId());
            // getVirtualId is the only identifier here that is not device-derived.
            info.put("virtualid", baseStaticstics.getVirtualId());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("generation", baseStaticstics.getGeneration());
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            baseStaticstics.printLogHashMap("unloginUser", info);

            b.a(context, "unloginUser", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers the whole run whether or not the send succeeded.
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
