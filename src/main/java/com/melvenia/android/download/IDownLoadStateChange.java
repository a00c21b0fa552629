package com.melvenia.android.download;

/**
 * 下载进度与状态的变化，contentId 为下载 id
 */
public interface IDownLoadStateChange {
	void onProgressChange(String contentId, int progress);

	void onStatusChange(String contentId, int status);
}
