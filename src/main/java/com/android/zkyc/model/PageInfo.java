package com.android.zkyc.model;

/**
 * 一页的原图大小与来源
 */
public class PageInfo {
	public int width;
	public int height;
	/** 在线时为页面的网址，本地文件中为条目名 */
	public String source;

	public PageInfo(int width, int height, String source) {
		this.width = width;
		this.height = height;
		this.source = source;
	}
}
