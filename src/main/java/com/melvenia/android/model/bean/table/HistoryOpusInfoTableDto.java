package com.melvenia.android.model.bean.table;

/**
 * local_history_info 表的一行：作品最近一次观看的章节与进度
 */
public class HistoryOpusInfoTableDto {
	public int channelId;
	public String opusId = "";
	public String opusName = "";
	public String opusUrl = "";
	public String opusWapUrl = "";
	public String lastContentName = "";
	public String contentId = "";
	public String contentName = "";
	public String current = "";
	public String total = "";
	public String nextContentId = "";
	public String preContentId = "";
	public String firstContentId = "";
	public int pluginType;
	public int quality = 1;
	public int indexId;
	public int lastIndex;
	public int isFree;
	/** 观看方式：1 在线，0 离线，-1 没有看过（表中的 watch_type） */
	public int viewMode = -1;
	/** 当前章节的订购与下载情况 */
	public OrderAndDownloadedTableDto orderAndDownloaded;
}
