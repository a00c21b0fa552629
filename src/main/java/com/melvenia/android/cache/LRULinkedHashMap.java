package com.melvenia.android.cache;

import java.util.LinkedHashMap;

/**
 * 最多保存 maxSize 项，超出时去掉最久未用的一项
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	private final int mMaxSize;

	public LRULinkedHashMap(int initialCapacity, int maxSize) {
		super(initialCapacity, 0.75f, true);
		mMaxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(java.util.Map.Entry<K, V> eldest) {
		return size() > mMaxSize;
	}
}
