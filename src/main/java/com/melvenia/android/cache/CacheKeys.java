package com.melvenia.android.cache;

/**
 * 内存缓存的键
 */
public class CacheKeys {
	/** 作品详情：OPUS_DETAIL:作品id */
	public static String OPUS_DETAIL(String opusId) {
		return "OPUS_DETAIL:" + opusId;
	}
}
