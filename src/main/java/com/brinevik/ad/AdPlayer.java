package com.brinevik.ad;

/**
 * 正在放的广告。占位：看广告的功能还没有接上
 */
public interface AdPlayer {
	void close();
}
