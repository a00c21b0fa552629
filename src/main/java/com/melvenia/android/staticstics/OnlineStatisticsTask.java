/*
 * Sends one online-statistics record whose onlinetime is the span from a start moment stored under
 * getKeyForOnlineStatistics() up to now. Unlike the click and search tasks, it sends even when no
 * start is stored, leaving onlinetime empty. It uses the application context from HdmManager
 * instead of a caller-supplied one, and afterwards clears the stored start.
 */
package com.melvenia.android.staticstics;

import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;

import java.util.HashMap;

/**
 * 在线统计
 */
class OnlineStatisticsTask implements Runnable {
	private final BaseStaticstics statistics;
	
	OnlineStatisticsTask(BaseStaticstics statistics) {
		this.statistics = statistics;
	}
	
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		
		try {    
			String key = statistics.getKeyForOnlineStatistics();	
			// Stays empty when no start time is stored, yet the record below is still built and
			// submitted.
			String onlineTime = "";	
			
			if(statistics.getLastDate(key) != null){
				long lastDate = statistics.getLastDate(key);
				long nowDate = System.currentTimeMillis();
				onlineTime = statistics.getLoadTime(lastDate, nowDate);
			}
					
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("platform", "04");
			map.put("portal", "09");
			map.put("companyid", "02");
			map.put("ucid", statistics.getUcid());
			map.put("logintype", statistics.getLoginType());
			map.put("msisdn", statistics.getMsisdn());
			map.put("mail", statistics.getMail());
			map.put("channelid", statistics.getChannelId());
			map.put("clientversion", statistics.getClientVersion(HdmManager.getAppcationContext()));
			map.put("ua", statistics.getUserAgent());
			map.put("connecttype", statistics.getConnectType());
			map.put("imei", statistics.getIMEI());
			map.put("imsi", statistics.getIMSI());
			map.put("generation", statistics.getGeneration());
			map.put("mediaid", statistics.getMediaId());
			map.put("onlinetime", onlineTime);
			map.put("custAccount", statistics.getCustomAccount());
			
			statistics.printLogHashMap("onlineStatistics", map);
			com.mobileagent.android.b.a(HdmManager.getAppcationContext(), "onlineStatistics", map);	

			// Skipped if submission throws, so the start time survives to the next run and
			// onlinetime then spans the longer interval.
			statistics.removeDate(key);
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
