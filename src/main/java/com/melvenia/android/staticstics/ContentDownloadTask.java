/*
 * Reports a finished content download using the StaticsticsInfo entry stored in
 * BaseStaticstics.mDownloadHashMap under a key derived from contentAutoId. run() sends only when
 * that entry exists. dtime is the entry's start time, etime is now, and download_rate is an
 * average computed from the caller's fileSize and the elapsed time. After submission the download
 * is removed through removeDownloadContent, so a second run for the same id finds no entry and
 * sends nothing.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 内容下载统计请求任务
 */
class ContentDownloadTask implements Runnable {
	private final BaseStaticstics statistics;
	private final String contentAutoId;
	private final String fileSize;
	private final Context context;
	
	ContentDownloadTask(BaseStaticstics statistics, String contentAutoId, String fileSize, Context context){
		this.statistics = statistics;
		this.contentAutoId = contentAutoId;
		this.fileSize = fileSize;
		this.context = context;
	}
	
	@Override
	public void run() {	
		long now = System.currentTimeMillis();
		
		try {        
			String key = statistics.getKeyForDownload(contentAutoId);
			StaticsticsInfo info = statistics.getStaticsticsInfo(key, BaseStaticstics.mDownloadHashMap);
			
			if(info != null){
				long lastDate = info.getStartTime();
				long nowDate = System.currentTimeMillis();
							
				// Stays empty when the download was paused or the elapsed time is the string "0",
				// and the record still goes out with a blank rate.
				String downloadRate = "";
				// 暂停过的下载不计算平均速率
				if(!info.isPause()){
					String loadTime = statistics.getLoadTime(lastDate, nowDate);
					
					// When the helper reports no elapsed time, averageRate is not called, so it is
					// never given a zero duration.
					if(!"0".equals(loadTime)){
						String size = fileSize;		
						downloadRate = statistics.averageRate(String.valueOf(size), loadTime);	
					}	
				}
							
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("platform", "04");
				map.put("portal", "09");
				map.put("companyid", "02");
				map.put("ucid", statistics.getUcid());
				map.put("logintype", statistics.getLoginType());
				map.put("msisdn", statistics.getMsisdn());
				map.put("mail", statistics.getMail());
				// contentid and contenttype come from the stored entry, not from the task's own
				// fields.
				map.put("contentid", info.getContentId());
				map.put("contenttype", statistics.getContentType(info.getChannelId()));
				map.put("dtime", statistics.getDate(lastDate));
				map.put("etime", statistics.getDate(nowDate));
				map.put("download_rate", downloadRate);
				map.put("channelid", statistics.getChannelId());
				map.put("connecttype", statistics.getConnectType());
				map.put("clientversion", statistics.getClientVersion(context));
				map.put("generation", statistics.getGeneration());
				map.put("mediaid", statistics.getMediaId());
				map.put("ua", statistics.getUserAgent());
				map.put("imei", statistics.getIMEI());
				map.put("imsi", statistics.getIMSI());
				map.put("custAccount", statistics.getCustomAccount());
				
				statistics.printLogHashMap("contentDownload", map);
				com.mobileagent.android.b.a(context, "contentDownload", map);	

				statistics.removeDownloadContent(contentAutoId);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}	
}
