package com.nordalix.mybus.utils;

import android.util.Base64;

/**
 * 密文与文本之间的 Base64 编码；不是 Base64 的文本解码时抛出 IllegalArgumentException。
 */
public class CodecUtils {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
