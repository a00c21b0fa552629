package com.brinevik.ad.entity;

/**
 * 一条广告：视频地址与时长（秒）
 */
public class AdItem {
    public String id;
    public String accessUrl;
    public int duration;
}
