package com.brinevik.framwork.encrypt;

/**
 * 请求头 msg 的鉴权串：以签名 MD5 为密钥加密 用户##时间##动作
 */
public class AuthUtils {
	private static final AuthUtils INSTANCE = new AuthUtils();

	public static AuthUtils getInstance() {
		return INSTANCE;
	}

	public String doEncryptProcess(String userId, long time, String signMD5, String action) {
		return AESUtils.encrypt(signMD5, userId + "##" + time + "##" + action);
	}
}
