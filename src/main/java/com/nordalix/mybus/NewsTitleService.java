package com.nordalix.mybus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 资讯标题更新服务。
 */
public class NewsTitleService extends Service {
	/** 最新资讯编号的保存键，见 AppConfig.hasUnreadNews */
	public static final String latestNewsKey = "LatestNews";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
