package com.melvenia.android.model.bean.table;

/**
 * 一个下载线程的位置。占位：下载还没有接上
 */
public class DownloadthreadTableDto {
	public String getThreadid() {
		return null;
	}

	public int getPosition() {
		return 0;
	}
}
