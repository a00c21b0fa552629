/*
 * Reports a content click only if a start timestamp was stored earlier for the same channel and
 * content pair, and measures the load time since then. run() derives a key with
 * getKeyForContentClick and looks the timestamp up with getLastDate. On a hit, it builds the map
 * with that start time, the elapsed load time and the target last recorded by LogUtil, then logs
 * and sends it as "contentClick". Afterwards it removes the key, so the same start is not reported
 * twice. With no stored timestamp, nothing is sent and only the timing log runs.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.melvenia.android.proxy.log.LogUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class ContentClickTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String channelId;
    private final String opusId;
    private final Context context;

    ContentClickTask(BaseStaticstics baseStaticstics, String channelId, String opusId, Context context) {
        this.baseStaticstics = baseStaticstics;
        this.channelId = channelId;
        this.opusId = opusId;
        this.context = context;
    }

    public void run() {
        long startDate = System.currentTimeMillis();
        try {
            // The key combines channelId with opusId, so the same content opened from two channels
            // keeps separate timestamps.
            String key = baseStaticstics.getKeyForContentClick(channelId, opusId);
            Long last_date = baseStaticstics.getLastDate(key);
            // A null result means no start was stored for this key, or an earlier run already
            // consumed it.
            if (last_date != null) {
                long first_date = baseStaticstics.getLastDate(key);
                // The load time spans from the stored start to now. For example, a start of 10000
                // ms and a current time of 12500 ms give getLoadTime bounds 2500 ms apart.
                long last_last_date = System.currentTimeMillis();

                HashMap<String, String> info = new HashMap<String, String>();
                info.put("platform", "04");
                info.put("portal", "09");
                info.put("companyid", "02");

                info.put("ucid", baseStaticstics.getUcid());
                info.put("logintype", baseStaticstics.getLoginType());
                info.put("msisdn", baseStaticstics.getMsisdn());
                info.put("mail", baseStaticstics.getMail());

                info.put("contentid", opusId);
                info.put("contenttype", baseStaticstics.getContentType(channelId));
                // dtime here is the stored start, formatted by getDate, not the time this task
                // runs.
                info.put("dtime", baseStaticstics.getDate(first_date));
                info.put("loadtime", baseStaticstics.getLoadTime(first_date, last_last_date));
                // pchanelid is derived from the same LogUtil target that is reported raw as
                // columnid on the next line.
                info.put("pchanelid", baseStaticstics.getPChanelId(LogUtil.getsLastTarget()));
                info.put("columnid", LogUtil.getsLastTarget());
                info.put("channelid", baseStaticstics.getChannelId());
                info.put("connecttype", baseStaticstics.getConnectType());
                info.put("clientversion", baseStaticstics.getClientVersion(context));
                info.put("generation", baseStaticstics.getGeneration());
                info.put("mediaid", baseStaticstics.getMediaId());
                info.put("ua", baseStaticstics.getUserAgent());

                info.put("imei", baseStaticstics.getIMEI());
                info.put("imsi", baseStaticstics.getIMSI());

                info.put("custAccount", baseStaticstics.getCustomAccount());
                baseStaticstics.printLogHashMap("contentClick", info);

                b.a(context, "contentClick", info);

                // Removal follows the send, so an exception before this point leaves the timestamp
                // in place and a later run with the same key can still report it.
                baseStaticstics.removeDate(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
