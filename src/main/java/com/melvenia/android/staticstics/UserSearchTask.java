/*
 * Reports one completed search, timed from a start moment stored under getKeyForUserSearch() up to
 * now. The key does not depend on the search term, so all searches share one stored start. run()
 * sends only when that start exists, setting dtime to it and searchdelay to the elapsed span. It
 * then removes the start, so a repeat run sends nothing.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 用户搜索统计请求任务
 */
class UserSearchTask implements Runnable {
	private final BaseStaticstics statistics;
	private final String searchKey;
	private final String searchResult;
	private final Context context;
	
	UserSearchTask(BaseStaticstics statistics, String searchKey, String searchResult, Context context) {
		this.statistics = statistics;
		this.searchKey = searchKey;
		this.searchResult = searchResult;
		this.context = context;
	}
	
	@Override
	public void run() {	
		long now = System.currentTimeMillis();
		
		try {          
			String key = statistics.getKeyForUserSearch();
			
			// With no stored start, nothing is sent and searchKey and searchResult are dropped.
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
				map.put("searchkey", searchKey);
				map.put("dtime", statistics.getDate(lastDate));
				// searchdelay uses the same getLoadTime span that the channel click uses for
				// loadtime.
				map.put("searchdelay", statistics.getLoadTime(lastDate,nowDate));
				map.put("channelid", statistics.getChannelId());
				map.put("searchresult", searchResult);
				map.put("connecttype", statistics.getConnectType());
				map.put("clientversion", statistics.getClientVersion(context));
				map.put("generation", statistics.getGeneration());
				map.put("mediaid", statistics.getMediaId());
				map.put("ua", statistics.getUserAgent());
				map.put("imei", statistics.getIMEI());
				map.put("imsi", statistics.getIMSI());
				map.put("custAccount", statistics.getCustomAccount());
				
				statistics.printLogHashMap("userSearch", map);
				com.mobileagent.android.b.a(context, "userSearch", map);
				
				// Skipped if submission throws, leaving the start so a later search measures from
				// the older moment.
				statistics.removeDate(key);
				
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
