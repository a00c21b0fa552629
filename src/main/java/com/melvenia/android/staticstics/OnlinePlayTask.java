/*
 * Submits one online-play record built entirely from values the caller captured, so unlike the
 * click and search tasks it reads no stored start time and removes nothing. The three timestamps
 * are formatted with getDate, while pageCount, playTime and playDelay pass through as given
 * strings. The channelId field only selects contenttype; the record's channelid comes from
 * BaseStaticstics.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 在线播放统计请求任务
 */
class OnlinePlayTask implements Runnable {
	private final BaseStaticstics statistics;
	private final String contentId;
	private final String channelId;
	/**
	 * These three times are formatted by getDate, the same method other tasks feed with
	 * System.currentTimeMillis values; no order between start, end and response is checked.
	 */
	private final long startTime;
	private final long endTime;
	private final long responseTime;
	private final String pageCount;
	private final String playTime;
	private final String playDelay;
	private final Context context;
	private final String viewMode;
	
	OnlinePlayTask(BaseStaticstics statistics, String contentId, String channelId, long startTime, long endTime, long responseTime, String pageCount, 
			String playTime, String playDelay, Context context, String viewMode){
		this.statistics = statistics;
		this.contentId = contentId;
		this.channelId = channelId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.responseTime = responseTime;
		this.pageCount = pageCount;
		this.playTime = playTime;
		this.playDelay = playDelay;
		this.context = context;
		this.viewMode = viewMode;
	}
	
	@Override
	public void run() {	
		long now = System.currentTimeMillis();
		
		try {        				
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("platform", "04");
			map.put("portal", "09");
			map.put("companyid", "02");
			map.put("ucid", statistics.getUcid());
			map.put("logintype", statistics.getLoginType());
			map.put("msisdn", statistics.getMsisdn());
			map.put("mail", statistics.getMail());
			map.put("contentid", contentId);
			// contenttype is derived from the caller's channel id, the only use of that field.
			map.put("contenttype", statistics.getContentType(channelId));
			map.put("dtime", statistics.getDate(startTime));
			map.put("etime", statistics.getDate(endTime));
			map.put("rtime", statistics.getDate(responseTime));
			map.put("pagecount", pageCount);
			map.put("playtime", playTime);
			map.put("playdelay", playDelay);
			map.put("channelid", statistics.getChannelId());
			map.put("connecttype", statistics.getConnectType());
			map.put("clientversion", statistics.getClientVersion(context));
			map.put("generation", statistics.getGeneration());
			// viewMode is stored as given, including null, since HashMap accepts null values.
			map.put("viewmode", viewMode);
			map.put("mediaid", statistics.getMediaId());
			map.put("ua", statistics.getUserAgent());
			map.put("imei", statistics.getIMEI());
			map.put("imsi", statistics.getIMSI());
			map.put("custAccount", statistics.getCustomAccount());
			
			statistics.printLogHashMap("onlinePlay", map);
			com.mobileagent.android.b.a(context, "onlinePlay", map);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		// Logged after the catch, so the duration also covers runs that failed.
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}	
}
