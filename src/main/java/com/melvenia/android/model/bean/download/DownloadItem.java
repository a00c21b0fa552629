/*
 * Plain data holder for one downloadable chapter: book and chapter ids and names, link,
 * description, byte length starting at 0, and int settings such as quality, plugin type and times.
 */
package com.melvenia.android.model.bean.download;

/**
 * @desc 存储下载列表实质文件内容的实体类
 */
public class DownloadItem {
    public String opusName; // 书籍名
    public String contentName; // 章节名
    public String authorName; // 作者名
    public String contentId; // 本次章节ID
    public String opusId; // 书籍ID
    public String opusUrl; // opus链接
    public int indexId;
    public String opusDesc; // 书籍描述
    public long contentLength = 0;
    public int quality;
    public int pluginType;
    public int isFree;
    public int sumCount;
    public int headTime;
    public int tailTime;
    public int channelId;
    public int star;
}
