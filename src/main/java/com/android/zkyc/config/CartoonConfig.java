package com.android.zkyc.config;

/**
 * 漫画阅读引擎的设置
 */
public class CartoonConfig {
	/** 缓存的页面文件个数 */
	public static int cacheFileCount = 10;
	/** 双击与捏合时的最大放大倍数 */
	public static float maxZoom = 2f;
	/** 只能看 setPageRange 给出的几页（试看） */
	public static boolean limitPages = false;
	/** 页面加载已停下，缺页时要重新请求 */
	public static boolean reloadRequested = false;
}
