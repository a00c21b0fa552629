package com.brinevik.framwork.encrypt;

import com.brinevik.encryptlib.EncryptManager;

import java.io.UnsupportedEncodingException;

/**
 * 解开服务器下发的 user_time（以用户密钥加密）
 */
public class QD {
	public String decrypt(String text) throws UnsupportedEncodingException {
		String plain = AESUtils.decrypt(EncryptManager.getUserKey(), text);
		if (plain == null) {
			throw new UnsupportedEncodingException("user_time");
		}
		return plain;
	}
}
