/*
 * NO_CACHE is the only constant; OkGo holds it as its default mode.
 */
package com.sytevio.utils.http.okgo.cache;

/**
 * 缓存模式
 */
public enum CacheMode {
	NO_CACHE
}
