package com.nordalix.mybus.utils;

/**
 * 卡片数据的补位及十六进制转换。
 */
public class PaddingUtil {

	/** Left-pads text with '0' to length characters. */
	public static String pad(String text, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = text.length(); i < length; i++)
			sb.append('0');
		return sb.append(text).toString();
	}

	public static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}
}
