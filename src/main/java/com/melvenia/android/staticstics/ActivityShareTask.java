/*
 * Builds and sends one share statistics record. The constructor keeps the caller's type and an
 * integer share-channel code. run() reads user and device fields from BaseStaticstics at run time
 * and stamps the current time. It translates the channel code to its reported string through
 * getShareChannel, logs the map as "ActivityShare" and passes it to b.a. Exceptions are printed
 * and swallowed before the elapsed time is logged.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.mobileagent.android.b;

import java.util.HashMap;

class ActivityShareTask implements Runnable {
    final BaseStaticstics baseStaticstics;
    private final String type;
    private final Context context;
	/**
	 * Integer channel code kept untranslated; it becomes the reported string only inside run().
	 */
	private final int shareChannelEnum;

    ActivityShareTask(BaseStaticstics baseStaticstics, Context context, String type, int shareChannelEnum) {
        this.baseStaticstics = baseStaticstics;
        this.context = context;
        this.type = type;
        this.shareChannelEnum = shareChannelEnum;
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
            info.put("dtime", DateUtil.getStringToday24H());
            info.put("channelid", baseStaticstics.getChannelId());
            info.put("clientversion", baseStaticstics.getClientVersion(context));
            info.put("ua", baseStaticstics.getUserAgent());
            info.put("connecttype", baseStaticstics.getConnectType());
            info.put("imei", baseStaticstics.getIMEI());
            info.put("imsi", baseStaticstics.getIMSI());
            info.put("generation", baseStaticstics.getGeneration());
            info.put("type", type);
            // Because the translation runs here, what an unrecognised code produces depends
            // entirely on getShareChannel. If that call throws, the catch skips the send and
            // nothing is reported.
            info.put("sharechannel", baseStaticstics.getShareChannel(shareChannelEnum));
            info.put("mediaid", baseStaticstics.getMediaId());
            info.put("custAccount", baseStaticstics.getCustomAccount());
            baseStaticstics.printLogHashMap("ActivityShare", info);

			// Sent only after every field, including the translated channel, has been put and
			// logged.
			b.a(context, "ActivityShare", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->" + (System.currentTimeMillis() - startDate));
    }
}
