package com.brinevik.ad.entity;

/**
 * 要解锁的内容与价格（分）。以 JSON 发出
 */
public class AdContent {
    public String contentId;
    public int price;

    @Override
    public String toString() {
        return "{\"contentId\":\"" + contentId + "\",\"price\":" + price + "}";
    }
}
