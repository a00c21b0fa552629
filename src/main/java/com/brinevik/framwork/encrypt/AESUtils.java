package com.brinevik.framwork.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密钥为 key 的 MD5，密文以 Base64 表示
 */
public class AESUtils {
	public static String encrypt(String key, String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String key, String text) {
		if (text == null) {
			return null;
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(MD5.hex2byte(MD5.getInstance().getMD532(key)), "AES"));
		return cipher;
	}
}
