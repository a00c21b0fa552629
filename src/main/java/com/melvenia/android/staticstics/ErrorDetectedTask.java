/*
 * Reports one detected error as a JSON object rather than a string map, keyed by the numeric
 * errorId. The current page is taken from a weak context reference held by PageLogUtil. If the
 * reference or its target is gone, currPage and context are sent as empty strings. The detail text
 * itself is not sent, only its hashCode under hash; it appears in full only in the log line.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PageLogUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 错误点捕获统计请求任务
 */
class ErrorDetectedTask implements Runnable {
	private final BaseStaticstics statistics;
	private final long errorId;
	private final String errorDetail;
	
	ErrorDetectedTask(BaseStaticstics statistics, long errorId, String errorDetail) {
		this.statistics = statistics;
		this.errorId = errorId;
		this.errorDetail = errorDetail;
	}
	
	@Override
	public void run() {	
		long now = System.currentTimeMillis();
		
		try {    
			WeakReference<Context> weakReference = PageLogUtil.getContextReference();
			// A WeakReference may already be cleared, so both a null reference and a null target
			// lead to the empty-string branches below.
			Context pageContext = weakReference != null ? weakReference.get() : null;
			JSONObject json = new JSONObject();
			json.put("platform", "04");
			json.put("portal", "09");
			json.put("companyid", "02");
			json.put("ucid", statistics.getUcid());
			json.put("logintype", statistics.getLoginType());
			json.put("msisdn", statistics.getMsisdn());
			json.put("mail", statistics.getMail());
			json.put("channelid", statistics.getChannelId());
			json.put("dtime", DateUtil.getStringToday24H());
			json.put("cause", errorId);
			
			if(pageContext != null){
				json.put("currPage", pageContext.toString());
			}else{
				json.put("currPage", "");
			}
			
			json.put("connecttype", statistics.getConnectType());
			// errorDetail must be non-null here; a null throws NullPointerException, which the
			// catch prints, and no record is submitted.
			json.put("hash", errorDetail.hashCode());
			json.put("time", DateUtil.getStringToday24H());
			
			if(pageContext != null){
				json.put("context", pageContext.toString());
			}else{
				json.put("context", "");
			}
			
			json.put("clientversion", statistics.getClientVersion(HdmManager.getAppcationContext()));
			json.put("generation", statistics.getGeneration());
			
			PrintLog.i("StaticsticsSDK", "onErrorDetected：id---> "+errorId+"; detail---> "+errorDetail);
			PrintLog.i("StaticsticsSDK", json.toString());
			com.mobileagent.android.b.a(HdmManager.getAppcationContext(), errorId, true, json);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
