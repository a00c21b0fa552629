package com.melvenia.android.download;

/**
 * 下载任务加入与删除完成
 */
public interface IDownloadAdded {
	void onDownloadAddend();

	void removeEnded();
}
