package com.android.zkyc.listener;

/**
 * 引擎通知阅读器：一话的加载与翻页（都在主线程）
 */
public interface CartoonListener {
	/** 一话的页面列表已读出 */
	void onAnalySuccess();

	void onAnalyFail();

	/** 一页的数据已取到 */
	void onPageLoaded(int index);

	/** 当前页变了 */
	void onPageChange(int index);

	/** 拉过第一页的顶部（bottom 为 false）或最后一页的底部后松手 */
	void onReachEdge(boolean bottom);

	/** 点了屏幕中间 */
	void onCenterTap();

	/** 没有网络，这一页还没有数据 */
	void onPageMissing(int index);
}
