package com.brinevik.ad.security;

import com.brinevik.framwork.encrypt.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 广告平台的 3DES 加密：DESede/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节（补零或截为 24 字节），结果为 Base64
 */
public class CmCpEncrypt3DesUtil {
    public static String encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede"));
            return Base64.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
