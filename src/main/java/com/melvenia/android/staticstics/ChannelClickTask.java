/*
 * Builds one channel-click record, timed from a start moment stored earlier under a key derived
 * from the channel's log id. run() sends only when BaseStaticstics holds that start time. It sets
 * dtime to that start and loadtime to the span up to now. It then removes the stored time, so a
 * repeat run sends nothing until a new start is stored.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 频道点击统计请求任务
 */
class ChannelClickTask implements Runnable {
	private final BaseStaticstics statistics;
	private final int channelId;
	private final Context context;
	
	ChannelClickTask(BaseStaticstics statistics, int channelId, Context context){
		this.statistics = statistics;
		this.channelId = channelId;
		this.context = context;
	}
	
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		try { 
			// The key and pchanelid both use the converted log id, not channelId, so channels that
			// map to the same log id share one stored start time.
			int columnName =  statistics.channelIdToLogId(channelId);
			String key = statistics.getKeyForChannelClick(String.valueOf(columnName));
			
			if(statistics.getLastDate(key) != null){
				long lastDate = statistics.getLastDate(key);
				long nowDate = System.currentTimeMillis();
							
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("platform", "04");
				map.put("portal", "09");
				map.put("companyid", "02");
				map.put("ucid", statistics.getUcid());
				map.put("logintype", statistics.getLoginType());
				map.put("msisdn", statistics.getMsisdn());
				map.put("mail", statistics.getMail());
				map.put("dtime", statistics.getDate(lastDate));
				map.put("loadtime", statistics.getLoadTime(lastDate, nowDate));
				map.put("channelid", statistics.getChannelId());
				map.put("pchanelid", String.valueOf(columnName));
				map.put("connecttype", statistics.getConnectType());
				map.put("clientversion", statistics.getClientVersion(context));
				map.put("generation", statistics.getGeneration());
				map.put("mediaid", statistics.getMediaId());
				map.put("ua", statistics.getUserAgent());
				map.put("imei", statistics.getIMEI());
				map.put("imsi", statistics.getIMSI());
				map.put("custAccount", statistics.getCustomAccount());
				
				statistics.printLogHashMap("channelClick", map);
				com.mobileagent.android.b.a(context, "channelClick", map);	

				// Reached only if nothing above threw; on an exception the start time stays stored
				// for a later run.
				statistics.removeDate(key);
				
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
