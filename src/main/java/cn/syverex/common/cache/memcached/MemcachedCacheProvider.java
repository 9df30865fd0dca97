/*
 * Forwards cache calls to a memcached client. Each call becomes a no-op, with reads returning
 * null, while disabled or without a client. Namespaces are versioned by counters kept in
 * memcached: keys carry the counter's current value, so raising it leaves old entries unreachable
 * without deleting them.
 */
package cn.syverex.common.cache.memcached;

import cn.syverex.common.cache.CacheProvider;

import net.spy.memcached.MemcachedClient;

/**
 * memcached的Cache供应商, 命名空间通过计数器实现
 */
public class MemcachedCacheProvider implements CacheProvider {

	// 为null时等同禁用缓存
	private MemcachedClient memcachedClient;

	private boolean disable;

	public void setMemcachedClient(MemcachedClient memcachedClient) {
		this.memcachedClient = memcachedClient;
	}

	public Object get(String key) {
		return isDisable() ? null : memcachedClient.get(key);
	}

	public void set(String key, Object o, int expiration) {
		if (!isDisable()) {
			memcachedClient.set(key, expiration, o);
		}
	}

	public void remove(String key) {
		if (!isDisable()) {
			memcachedClient.delete(key);
		}
	}

	public void replace(String key, Object o, int expiration) {
		if (!isDisable()) {
			memcachedClient.replace(key, expiration, o);
		}
	}

	public void flush() {
		if (!isDisable()) {
			memcachedClient.flush();
		}
	}

	/**
	 * 计数器加一, 原有key不再命中
	 */
	public void flush(String namespaceKey) {
		if (!isDisable()) {
			// Adds one to the counter, or creates it at 1 if it is absent.
			memcachedClient.incr(namespaceKey, 1, 1);
		}
	}

	public void flush(String namespaceKey, String key) {
		// Deletes one key under the namespace's current counter only; other keys of the namespace
		// stay.
		remove(namespaceKey + getCounter(namespaceKey) + key);
	}

	public String getCounter(String counterPrefix) {
		// Incrementing by 0 reads the counter and creates it at 1 when missing; when disabled the
		// counter is empty, so keys carry no version.
		return isDisable() ? "" : String.valueOf(memcachedClient.incr(counterPrefix, 0, 1));
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean isDisable() {
		return disable || memcachedClient == null;
	}
}
