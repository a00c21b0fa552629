package com.melvenia.android.cache;

/**
 * 键值缓存
 */
public abstract class ICacheStrategy<T> {
	public abstract boolean clear();

	public abstract void delete(String key);

	public abstract T getEntity(String key);

	public abstract void set(String key, T value);

	public abstract boolean has(String key);
}
