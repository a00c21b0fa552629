package com.brinevik.android.help;

/**
 * 当前详情页的鉴权参数
 */
public class AuthParameterConfig {
	/** 详情页打开时带入的包 id */
	public static String pkg;

	public static void resetOpusInfo() {
		pkg = null;
	}
}
