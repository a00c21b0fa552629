package com.nordalix.mybus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 资讯标题更新服务。
 */
public class NewsTitleService extends Service {
	/** 最新资讯编号的保存键，见 AppConfig.hasUnreadNews */
	public static final String latestNewsKey = "LatestNews";

	public static void stopTitleUpdates(Context context) {
		context.stopService(new Intent(context, NewsTitleService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
