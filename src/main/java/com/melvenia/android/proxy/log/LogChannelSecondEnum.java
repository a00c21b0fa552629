package com.melvenia.android.proxy.log;

/**
 * 操作日志中频道之下的页面
 */
public enum LogChannelSecondEnum {
	DETAILPAGE
}
