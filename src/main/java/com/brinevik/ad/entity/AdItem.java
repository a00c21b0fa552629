package com.brinevik.ad.entity;

/**
 * 一条广告。占位：还没有读出广告列表
 */
public class AdItem {
	public String accessUrl;
}
