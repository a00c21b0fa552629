package com.brinevik.ad.entity;

/**
 * 广告服务器的回复。占位：还没有读出广告列表，总是没有广告
 */
public class AdResponse {
	public boolean isSuccessForAdList() {
		return false;
	}
}
