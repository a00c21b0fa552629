package com.melvenia.common.dataprovider;

/**
 * 客户端配置：版本号与渠道号
 */
public class AppConfigDP {
	public static String version = "1.0";
	public static String channelId = "";
}
