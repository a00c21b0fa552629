package com.melvenia.common.dataprovider;

/**
 * 客户端配置：V 版本号，F 渠道号
 */
public class AppConfigDP {
	public static String V = "1.0";
	public static String F = "";
}
