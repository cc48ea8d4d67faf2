/*
 * LruCache without a sizeOf override, so maxSize caps the entry count.
 */
package com.sytevio;

import android.util.LruCache;

/**
 * 按个数限制的LRU内存缓存
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

	public LruMemoryCache(int maxSize) {
		super(maxSize);
	}
}
