package com.brinevik.encryptlib;

import com.brinevik.android.sdk.HdmManager;

/**
 * 用户数据的加密密钥：取自 SDK 的签名 MD5
 */
public class EncryptManager {
	public static String getUserKey() {
		return HdmManager.getSignMD5();
	}
}
