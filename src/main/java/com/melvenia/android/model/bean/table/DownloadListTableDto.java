package com.melvenia.android.model.bean.table;

/**
 * 下载列表的一行。占位：下载还没有接上
 */
public class DownloadListTableDto {
	public void setContentAutoId(String contentAutoId) {
	}

	public void setContentLength(long contentLength) {
	}

	public void setProgress(int progress) {
	}

	public void setSavePath(String savePath) {
	}

	public void setStatus(int status) {
	}
}
