package com.brinevik.ad.entity;

/**
 * 看广告的用户：3DES 加密的手机号。以 JSON 发出
 */
public class AdUser {
    public String account;

    @Override
    public String toString() {
        return "{\"account\":\"" + account + "\"}";
    }
}
