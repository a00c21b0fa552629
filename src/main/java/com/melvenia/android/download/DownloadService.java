package com.melvenia.android.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.biz.DownloadingBiz;

/**
 * 后台下载服务，HdmManager.init 时启动：上次没有下完、也没有暂停的下载接着下
 */
public class DownloadService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		for (DownloadingListTableDto item : new DownloadingBiz().getDownloadingList()) {
			if (item.status == DownloadConfig.STATUS_WAIT || item.status == DownloadConfig.STATUS_DOWNLOADING) {
				DownloadHelp.getInstance().startDownloadItem(item.contentAutoId);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
