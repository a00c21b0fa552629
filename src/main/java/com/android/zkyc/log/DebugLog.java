package com.android.zkyc.log;

/**
 * 漫画阅读引擎的日志开关
 */
public class DebugLog {
	public static boolean logEnabled = false;
	public static boolean debugEnabled = false;
}
