package com.melvenia.app.iface;

/**
 * 滚动回调
 */
public interface IOnScroll {
	void OnScroll();
}
