/*
 * Builds and submits one column-click record for a column id, stamped with the current time when
 * run() executes rather than when the task was created. Unlike the timed tasks, it reads and
 * removes no stored start time, so each run that does not throw sends one record.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 栏目点击统计请求任务
 */
class ColumnClickTask implements Runnable {
	private final BaseStaticstics statistics;
	private final String columnId;
	private final Context context;
	
	ColumnClickTask(BaseStaticstics statistics, String columnId, Context context){
		this.statistics = statistics;
		this.columnId = columnId;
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
			map.put("channelid", statistics.getChannelId());
			map.put("columnid", columnId);
			// pchannelid is looked up from the column id by BaseStaticstics, while channelid is
			// the helper's own value and does not depend on the column.
			map.put("pchannelid", statistics.getPChanelId(columnId));
			map.put("connecttype", statistics.getConnectType());
			map.put("clientversion", statistics.getClientVersion(context));
			map.put("generation", statistics.getGeneration());
			map.put("mediaid", statistics.getMediaId());
			map.put("ua",statistics.getUserAgent());
			map.put("imei", statistics.getIMEI());
			map.put("imsi", statistics.getIMSI());
			map.put("custAccount", statistics.getCustomAccount());
			
			statistics.printLogHashMap("columnClick", map);
			com.mobileagent.android.b.a(context, "columnClick", map);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		// Logged after the catch, so the elapsed milliseconds appear even when building or
		// submitting the record failed.
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
