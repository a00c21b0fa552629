package com.melvenia.android.model.bean.table;

/**
 * 一话的订购（order_info）与下载（downloadlist）情况，没有下载记录时 status 为 0
 */
public class OrderAndDownloadedTableDto {
	public String contentAutoId = "";
	public String contentId = "";
	public int quality = 1;
	public boolean isOrdered;
	public boolean isWatched;
	public boolean hasDownload;
	public int status;
	public int progress;
	public String savePath = "";

	public boolean isOrder() {
		return isOrdered;
	}

	public boolean isWatch() {
		return isWatched;
	}

	/** 有下载记录：等待、下载中、暂停、失败或已完成 */
	public boolean isDownload() {
		return hasDownload;
	}

	/** 等待或正在下载 */
	public boolean isDownloading() {
		return hasDownload && (status == 1 || status == 2);
	}
}
