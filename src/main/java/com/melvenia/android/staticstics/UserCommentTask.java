/*
 * Submits one comment record combining the comment's content, target id and type with the time of
 * submission. The channel id is converted by channelIdToLogId into pchannelid. columnid is
 * whatever LogUtil last recorded as its target, so it reflects state at run time, not when the
 * task was created. No stored start time is read or removed.
 */
package com.melvenia.android.staticstics;

import android.content.Context;

import com.melvenia.android.proxy.log.LogUtil;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;

import java.util.HashMap;

/**
 * 评论统计请求任务
 */
class UserCommentTask implements Runnable {
	private final BaseStaticstics statistics;
	private final Context context;
	private final int channelId;
	private final String commentContent;
	private final String commentTargetId;
	private final String commentType;
	
	UserCommentTask(BaseStaticstics statistics, Context context, int channelId, String commentContent, String commentTargetId, String commentType){
		this.statistics = statistics;
		this.context = context;
		this.channelId = channelId;
		this.commentContent = commentContent;
		this.commentTargetId = commentTargetId;
		this.commentType = commentType;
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
			map.put("mediaid", statistics.getMediaId());
			map.put("channelid", statistics.getChannelId());
			map.put("clientversion", statistics.getClientVersion(context));
			map.put("ua", statistics.getUserAgent());
			map.put("connecttype", statistics.getConnectType());
			map.put("imei", statistics.getIMEI());
			map.put("imsi", statistics.getIMSI());
			map.put("generation", statistics.getGeneration());	
			map.put("pchannelid", String.valueOf(statistics.channelIdToLogId(channelId)));
			// Read when run() executes, so if the last target changes between scheduling and
			// execution, the newer value is sent.
			map.put("columnid", LogUtil.getsLastTarget());
			map.put("custAccount", statistics.getCustomAccount());
			
			// commtime is the run time of this task, not the moment the task was constructed.
			map.put("commtime", DateUtil.getStringToday24H());
			// Comment text goes into the map unchanged; no length or content check is applied
			// here.
			map.put("commcontent", commentContent);
			map.put("targetid", commentTargetId);
			map.put("targettype", commentType);
			
			statistics.printLogHashMap("userComment", map);
			com.mobileagent.android.b.a(context, "userComment", map);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		PrintLog.i("StaticsticsSDK", "本次取数接口耗时(毫秒)--->"+(System.currentTimeMillis()-now));
	}
	
}
