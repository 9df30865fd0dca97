/*
 * Advises methods marked ReadThroughCache: it returns the cached value when there is one, and
 * otherwise runs the method and caches a non-null result. After a ClearCacheThroughNSpace method
 * returns normally, it flushes the listed namespaces. All three collaborators come from setters
 * and must be set before any advice runs. A disabled config makes reads run the method directly
 * and makes clears do nothing.
 */
package cn.syverex.common.cache.aspect;

import cn.syverex.common.cache.CacheConfig;
import cn.syverex.common.cache.CacheKeyProvider;
import cn.syverex.common.cache.CacheProvider;
import cn.syverex.common.cache.annotation.ClearCacheThroughNSpace;
import cn.syverex.common.cache.annotation.ReadThroughCache;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 处理 @ReadThroughCache 与 @ClearCacheThroughNSpace
 */
@Aspect
public class CacheAspect {

	private CacheProvider cacheProvider;

	private CacheKeyProvider cacheKeyProvider;

	private CacheConfig cacheConfig;

	@Around("@annotation(readThroughCache)")
	public Object readThrough(ProceedingJoinPoint pjp, ReadThroughCache readThroughCache) throws Throwable {
		if (cacheConfig.isDisable()) {
			return pjp.proceed();
		}
		String key = cacheKeyProvider.getCacheKey(pjp, readThroughCache);
		Object value = cacheProvider.get(key);
		// A miss and a stored null look alike, and null results are never stored, so a method
		// returning null runs on every call.
		if (value == null) {
			value = pjp.proceed();
			if (value != null) {
				cacheProvider.set(key, value, readThroughCache.expiration());
			}
		}
		return value;
	}

	/**
	 * 清除各命名空间, shareType为ALL时清除所有端
	 */
	@AfterReturning("@annotation(clearCache)")
	public void clear(ClearCacheThroughNSpace clearCache) {
		if (cacheConfig.isDisable()) {
			return;
		}
		String shareType = clearCache.shareType().name();
		// Namespaces are split on commas without trimming, so "HISTORY,BOOK" flushes HISTORY and
		// BOOK.
		for (String nameSpace : clearCache.nameSpace().split(",")) {
			for (ReadThroughCache.Type type : ReadThroughCache.Type.values()) {
				// The flushed key uses the same shareType_nameSpace form as the key provider; APP
				// with BOOK flushes only APP_BOOK, while ALL flushes one key per
				// ReadThroughCache.Type.
				if ("ALL".equals(shareType) || type.name().equals(shareType)) {
					cacheProvider.flush(type + "_" + nameSpace);
				}
			}
		}
	}

	public void setCacheProvider(CacheProvider cacheProvider) {
		this.cacheProvider = cacheProvider;
	}

	public void setCacheKeyProvider(CacheKeyProvider cacheKeyProvider) {
		this.cacheKeyProvider = cacheKeyProvider;
	}

	public void setCacheConfig(CacheConfig cacheConfig) {
		this.cacheConfig = cacheConfig;
	}
}
