package com.melvenia.android.download;

import com.melvenia.android.model.bean.download.DownloadItem;

import java.util.List;

/**
 * 下载管理
 */
public class DownloadHelp implements IDownloadHelp {
	private static final DownloadHelp INSTANCE = new DownloadHelp();

	public static DownloadHelp getInstance() {
		return INSTANCE;
	}

	/** 暂停所有下载（退出登录时） */
	public void pauseAllDownload() {
	}

	@Override
	public void addDownloadInfo(List<DownloadItem> items) {
	}

	@Override
	public void pauseDownloadItem(String downloadId) {
	}

	@Override
	public void startDownloadItem(String downloadId) {
	}

	@Override
	public void setDownLoadingListererObserver(IDownLoadStateChange observer) {
	}

	@Override
	public void setDownloadAddedObserver(IDownloadAdded observer) {
	}

	@Override
	public void setInfoChangedObserver(IInfoChanged observer) {
	}

	/** 存储卡空间是否足够下载 */
	public boolean isHaveExternalMemorySizeEnough() {
		return false;
	}
}
