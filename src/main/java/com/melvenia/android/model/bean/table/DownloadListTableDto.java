package com.melvenia.android.model.bean.table;

/**
 * 下载列表（downloadlist）的一行
 */
public class DownloadListTableDto {
	private String contentAutoId;
	private long contentLength;
	private int progress;
	private String savePath;
	private int status;

	public void setContentAutoId(String contentAutoId) {
		this.contentAutoId = contentAutoId;
	}

	public String getContentAutoId() {
		return contentAutoId;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
