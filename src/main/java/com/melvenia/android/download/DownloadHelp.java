package com.melvenia.android.download;

/**
 * 下载管理
 */
public class DownloadHelp {
	private static final DownloadHelp INSTANCE = new DownloadHelp();

	public static DownloadHelp getInstance() {
		return INSTANCE;
	}

	/** 暂停所有下载（退出登录时） */
	public void pauseAllDownload() {
	}
}
