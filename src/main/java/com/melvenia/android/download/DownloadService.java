package com.melvenia.android.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台下载服务，HdmManager.init 时启动
 */
public class DownloadService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
