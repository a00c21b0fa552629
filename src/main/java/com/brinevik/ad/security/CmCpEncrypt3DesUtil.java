package com.brinevik.ad.security;

/**
 * 广告平台的 3DES 加密。占位：看广告的功能还没有接上，不加密，返回空串
 */
public class CmCpEncrypt3DesUtil {
	public static String encrypt(String key, String text) {
		return "";
	}
}
