/*
 * Fixed-capacity cache over an access-ordered LinkedHashMap, with every method synchronized on the
 * instance. get and put move an entry to the newest end, and put drops the oldest entry once size
 * exceeds mMaxSize. containsKey tells a stored null apart from a missing key without changing the
 * order.
 */
package xyh.lordetra.extprovisionexamination.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按条目数计的最近最少使用缓存；可存 null 值（表示该键已读取过但没有内容）。
 */
public class LruCache<K, V> {

	private final int mMaxSize;

	private final LinkedHashMap<K, V> mMap;

	public LruCache(int maxSize) {
		mMaxSize = maxSize;
		mMap = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > mMaxSize;
			}
		};
	}

	public synchronized V get(K key) {
		return mMap.get(key);
	}

	public synchronized V put(K key, V value) {
		return mMap.put(key, value);
	}

	public synchronized boolean containsKey(K key) {
		return mMap.containsKey(key);
	}

	public synchronized void clear() {
		mMap.clear();
	}
}
