package com.brinevik.ad;

/**
 * 广告平台的设置：设置接口给出的 key
 */
public class AdConfig {
    public static String ServiceKey = "";

    public static void setServiceKey(String key) {
        ServiceKey = key;
    }
}
