package com.brinevik.framwork.encrypt.pbe;

import java.security.MessageDigest;

public class SHA1 {
	/** 40 位大写十六进制摘要 */
	public String getDigestOfString(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
