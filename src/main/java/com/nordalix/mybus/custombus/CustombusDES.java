/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, passing the cipher bytes
 * through CodecUtils for text form. The same fixed IV is used in both directions, so decrypt
 * reverses encrypt for the same key. Both methods are static, but the key is a static field set
 * only by the constructor, so an instance must be created before either call, and the last one
 * created sets the key for all callers.
 */
package com.nordalix.mybus.custombus;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.nordalix.mybus.utils.CodecUtils;

public class CustombusDES {
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static String key;
	
	public CustombusDES(String ikey){
		// Overwrites the class-wide key, so creating another instance changes the key for every
		// later call.
		key = ikey;
	}

	// 加密
	public static String encrypt(String encryptString) {
		// Returns an empty string on any failure, including a key never set, because every
		// exception is swallowed.
		String encryptedData = "";
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key1, zeroIv);
			// The text is encoded as UTF-8, while the key bytes above use the platform default
			// charset.
			byte[] encryptedData1 = cipher.doFinal(encryptString.getBytes("utf-8"));
			encryptedData = CodecUtils.encode(encryptedData1);
		} catch (Exception e) {
		}
		return encryptedData;
	}

	// 解密
	public static String decrypt(String decrypted) {
		// Decoding and key setup run outside the try, so a key never set throws a
		// NullPointerException to the caller instead of returning the error text.
		byte[] byteMi = CodecUtils.decode(decrypted);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
		String decryptedData;
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key1, zeroIv);
			// Any failure inside the try returns the fixed text 出错 instead of throwing, so callers
			// detect failure by comparing against it.
			byte[] decryptedData1 = cipher.doFinal(byteMi);
			decryptedData = new String(decryptedData1, "utf-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			decryptedData = "出错";
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			decryptedData = "出错";
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			decryptedData = "出错";
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			decryptedData = "出错";
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			decryptedData = "出错";
		} catch (BadPaddingException e) {
			e.printStackTrace();
			decryptedData = "出错";
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			decryptedData = "出错";
		} catch (Exception e) {
			e.printStackTrace();
			decryptedData = "出错";
		}
		return decryptedData;
	}
}
