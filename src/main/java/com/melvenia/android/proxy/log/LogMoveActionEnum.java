package com.melvenia.android.proxy.log;

/**
 * 操作日志中的页面跳转
 */
public enum LogMoveActionEnum {
	JUMPTOPAGEEND
}
