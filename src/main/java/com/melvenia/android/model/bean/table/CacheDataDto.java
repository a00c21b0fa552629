package com.melvenia.android.model.bean.table;

/**
 * cache_data 表的一行：接口地址的缓存 id、回复的 JSON、写入时间
 */
public class CacheDataDto {
	private String cacheId;
	private String data;
	private long createTime;

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
