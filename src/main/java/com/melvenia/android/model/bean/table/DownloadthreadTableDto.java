package com.melvenia.android.model.bean.table;

/**
 * 一个下载线程已下到的位置（downloadthread），断点续传用
 */
public class DownloadthreadTableDto {
	private final String contentAutoId;
	private final String threadid;
	private final int position;

	public DownloadthreadTableDto(String contentAutoId, String threadid, int position) {
		this.contentAutoId = contentAutoId;
		this.threadid = threadid;
		this.position = position;
	}

	public String getContentAutoId() {
		return contentAutoId;
	}

	public String getThreadid() {
		return threadid;
	}

	public int getPosition() {
		return position;
	}
}
