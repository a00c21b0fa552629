package com.brinevik.ad.entity;

/**
 * 要解锁的内容与价格（分）
 */
public class AdContent {
	public String contentId;
	public int price;
}
