package com.android.zkyc.config;

/**
 * 漫画阅读引擎的设置
 */
public class CartoonConfig {
	/** 缓存的页面文件个数 */
	public static int cacheFileCount = 10;
}
