/*
 * Calls com.mobileagent.android.b.b with the supplied context, then asks BaseStaticstics to
 * schedule the online-statistics event.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.PrintLog;

/**
 * 即时上传统计数据任务
 */
class SendTimelyTask implements Runnable {
	private final BaseStaticstics statistics;
	private final Context context;
	
	SendTimelyTask(BaseStaticstics statistics, Context context) {
		this.statistics = statistics;
		this.context = context;
	}
	
	@Override
	public void run() {	
		long now = System.currentTimeMillis();
		
		// Any exception here is only printed, so the online-statistics scheduling after the catch
		// still runs.
		try {          									
			com.mobileagent.android.b.b(context, true);
			PrintLog.i("StaticsticsSDK", "触发事件---> sendTimely");
			PrintLog.i("StaticsticsSDK", "退出上传数据");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
		
		/** 在线统计任务调度 */
		statistics.onlineStatisticsEvent();
	}
}
