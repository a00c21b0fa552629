/*
 * Submits one service-monitor record tagged with the caller's code and stamped with the time the
 * task runs. It reads no stored start time and removes nothing, so each run that does not throw
 * yields one record under the event name ServiceMonitor.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 服务监控统计请求任务
 */
class ServiceMonitorTask implements Runnable {
	private final BaseStaticstics statistics;
	private final Context context;
	/**
	 * Copied unchanged into the code field; no format or null check is applied.
	 */
	private final String code;
	
	ServiceMonitorTask(BaseStaticstics statistics, String code, Context context){
		this.statistics = statistics;
		this.code = code;
		this.context = context;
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
			map.put("dtime", DateUtil.getStringToday24H());
			map.put("code", code);
			map.put("channelid", statistics.getChannelId());
			map.put("connecttype", statistics.getConnectType());
			map.put("clientversion", statistics.getClientVersion(context));
			map.put("generation", statistics.getGeneration());
			map.put("mediaid", statistics.getMediaId());
			map.put("ua", statistics.getUserAgent());
			map.put("imei", statistics.getIMEI());
			map.put("imsi", statistics.getIMSI());
			map.put("custAccount", statistics.getCustomAccount());
			
			statistics.printLogHashMap("ServiceMonitor", map);
			// The event name passed here matches the one logged just above, so keep both in step
			// when renaming.
			com.mobileagent.android.b.a(context, "ServiceMonitor", map);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
