package cn.syverex.common.cache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 清理缓存，根据命名空间.
 * <p/>
 * 如果只是配置了ALL类型，将所有端缓存都清除， 可以配置nameSpace指定命名空间去清除它
 * 
 * 通过nameSpace, <br>
 * 例如:
 * 		a. nameSpace HISTORY 针对 HISTORY
 * 		a. nameSpace HISTORY,READ 针对 HISTORY,READ
 * <p/>
 */
@Target(value = { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ClearCacheThroughNSpace {

	/**
	 * 分布式中用来标识是哪与个端 (可以多个端,如果ALL,表示全端)
	 * <br>
	 * 用于区分是哪个端, 清除哪个端的缓存<br>
	 * 具体取决与实定义的key以及清除key的方式<br>
	 * 
	 * 见：CacheKeyProvider.getCacheKey
	 * <br>
	 */
	Type shareType() default Type.ALL;

	/**
	 * 命名空间
	 */
	String nameSpace() default "COMMON";

	/**
	 * Type
	 */
	public enum Type {
		/**
		 * ALL is also the default, meaning the clear is not limited to one side; keep this list in
		 * step with ReadThroughCache.Type.
		 */
		WEB, WAP, PORTAL, APP, CMS, WX,ALL
	}
}
