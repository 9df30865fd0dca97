/*
 * Keeps values in memory, with one concurrent map per namespace created on first add. The
 * overloads without a namespace use "COMMON", except remove(key), which deletes the key from every
 * namespace; stop drops all namespaces.
 */
package cn.syverex.common.cache;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地内存缓存引擎, 每个命名空间一个Map
 */
public class LocalCacheEngine implements CacheEngine {

	private final Map<String, Map<String, Object>> caches = new ConcurrentHashMap<>();

	public void stop() {
		caches.clear();
	}

	public void add(String key, Object value) {
		add("COMMON", key, value);
	}

	public void add(String namespaceKey, String key, Object value) {
		caches.computeIfAbsent(namespaceKey, k -> new ConcurrentHashMap<>()).put(key, value);
	}

	public Object get(String namespaceKey, String key) {
		// An unknown namespace reads as null without creating a map.
		return caches.getOrDefault(namespaceKey, Collections.emptyMap()).get(key);
	}

	public Object get(String key) {
		return get("COMMON", key);
	}

	public void remove(String namespaceKey, String key) {
		// Removing from an unknown namespace does nothing and creates no map.
		caches.getOrDefault(namespaceKey, Collections.emptyMap()).remove(key);
	}

	public void remove(String key) {
		caches.values().forEach(cache -> cache.remove(key));
	}
}
