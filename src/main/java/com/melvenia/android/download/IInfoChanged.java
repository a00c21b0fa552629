package com.melvenia.android.download;

/**
 * 下载文件的大小与保存路径已知
 */
public interface IInfoChanged {
	void onContentInfoChange(String downloadId, long total, String path);
}
