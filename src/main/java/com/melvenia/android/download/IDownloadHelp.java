package com.melvenia.android.download;

import com.melvenia.android.model.bean.download.DownloadItem;

import java.util.List;

/**
 * 下载管理的接口
 */
public interface IDownloadHelp {
	void addDownloadInfo(List<DownloadItem> items);

	void pauseDownloadItem(String downloadId);

	void startDownloadItem(String downloadId);

	void setDownLoadingListererObserver(IDownLoadStateChange observer);

	void setDownloadAddedObserver(IDownloadAdded observer);

	void setInfoChangedObserver(IInfoChanged observer);
}
