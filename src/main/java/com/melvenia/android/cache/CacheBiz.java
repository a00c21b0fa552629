/*
 * Keeps the share, egg and flower counts of a cartoon up to date in the in-memory cache. Each
 * update method looks up the cached detail object by its cache key and changes its base info in
 * place. Nothing is written back with setCache. If the key is not cached, or the entry has no base
 * info, the call does nothing.
 */
package com.melvenia.android.cache;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;

public class CacheBiz {

	/**
	 * 缓存分享数
	 * @param autoId 漫画id
	 * @param cacheKey 缓存key
	 */
	public void updateCartoonBaseInfoCacheOfShare(String autoId,
			String cacheKey) {
		// The change is made on the object returned from the cache, so later reads of the same key
		// see the new count.
		CartoonDetailInfoWithDirc info = getBaseInfoWithDircFromCache(cacheKey);
		if (info != null) {
			CartoonBaseInfo baseInfo = info.baseInfo;
			if (baseInfo != null) {
				baseInfo.shareNum += 1;
			}
		}
	}
	
	/**
	 * 缓存鸡蛋数
	 * @param autoId 漫画id
	 * @param cacheKey 缓存key
	 */
	public void updateCartoonBaseInfoCacheOfEgg(String autoId,
			String cacheKey) {
		CartoonDetailInfoWithDirc info = getBaseInfoWithDircFromCache(cacheKey);
		if (info != null) {
			CartoonBaseInfo baseInfo = info.baseInfo;
			if (baseInfo != null) {
				baseInfo.eggNum += 1;
				// An egg marks both the egg and the flower flags as set, as the flower update
				// below also does.
				baseInfo.is_egg = 1;
				baseInfo.is_flower = 1;
			}
		}
	}
	
	/**
	 * 缓存鲜花数
	 * @param autoId 漫画id
	 * @param cacheKey 缓存key
	 */
	public void updateCartoonBaseInfoCacheOfFlower(String autoId,
			String cacheKey) {
		CartoonDetailInfoWithDirc info = getBaseInfoWithDircFromCache(cacheKey);
		if (info != null) {
			CartoonBaseInfo baseInfo = info.baseInfo;
			if (baseInfo != null) {
				baseInfo.flowerNum += 1;
				baseInfo.is_flower = 1;
				baseInfo.is_egg = 1;
			}
		}
	}
	
	/**
	 * 获取缓存的漫画信息
	 * 
	 * @param cacheKey
	 * @return
	 */
	public CartoonDetailInfoWithDirc getBaseInfoWithDircFromCache(String cacheKey) {
		// Returns null when the key is absent. Callers can rely on that null check alone, with no
		// separate hasCache call.
		return CacheHelp.hasCache(cacheKey) ? CacheHelp
				.<CartoonDetailInfoWithDirc> getCache(cacheKey) : null;
	}
	
	
	
	/**
	 * Gives the online user's id followed by an underscore, for example "42_", and an empty string
	 * when the user is offline.
	 */
	private String getUserId() {
		return NetworkInfoDP.isUserOnline() ? OrderValueDP.getUserId() + "_"
				: "";
	}
}
