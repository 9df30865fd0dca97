/*
 * Builds cache keys for read-through calls. Each key joins the share type and namespace, that
 * namespace's current counter from the cache provider, then the annotation prefix (or the
 * declaring class and method name), then either the rendered key template or every argument. A
 * cache provider must be set before getCacheKey runs, because the counter comes from it. When the
 * result is too long or unprintable for memcached, the variable part is swapped for an MD5 hex
 * digest.
 */
package cn.syverex.common.cache;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.syverex.common.cache.annotation.ReadThroughCache;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.DigestUtils;

/**
 * 默认的缓存Key产生器: shareType_nameSpace + 计数器 + 前缀 + key
 */
public class DefaultCacheKeyProvider implements CacheKeyProvider {

	private static final Pattern PLACEHOLDER = Pattern.compile("#\\{([^}]+)\\}");

	private CacheProvider cacheProvider;

	public void setCacheProvider(CacheProvider cacheProvider) {
		this.cacheProvider = cacheProvider;
	}

	public String getCacheKey(ProceedingJoinPoint pjp, ReadThroughCache readThroughAnnotation) {
		MethodSignature signature = (MethodSignature) pjp.getSignature();
		String namespaceKey = readThroughAnnotation.shareType() + "_" + readThroughAnnotation.nameSpace();
		String rest = readThroughAnnotation.prefixName();
		if (rest.isEmpty()) {
			rest = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
		}
		String key = readThroughAnnotation.key();
		// With an empty key template all arguments are printed, so search("a b") adds "[a b]";
		// with "book@#{id}" and id 7 it adds "book@7".
		rest += key.isEmpty() ? Arrays.deepToString(pjp.getArgs()) : replace(key, signature.getParameterNames(), pjp.getArgs());
		String cacheKey = namespaceKey + cacheProvider.getCounter(namespaceKey);
		// memcached的key最长250个字符, 且在ascii 33到126之间
		if ((cacheKey + rest).length() > 250 || !rest.chars().allMatch(c -> c > 32 && c < 127)) {
			// Only the variable part is hashed, and the namespace and counter stay readable, so
			// flushing the namespace still reaches it; "[a b]" holds a space (32), so search("a
			// b") is always hashed.
			rest = "_" + DigestUtils.md5DigestAsHex(rest.getBytes(StandardCharsets.UTF_8));
		}
		return cacheKey + rest;
	}

	public String replaceContentByPara(String content, Object[] args) {
		// With no parameter names, every placeholder is resolved through a bean property of the
		// arguments.
		return replace(content, new String[0], args);
	}

	/**
	 * #{name}: 同名形参, 否则第一个有该成员属性的参数
	 */
	private String replace(String content, String[] names, Object[] args) {
		Matcher matcher = PLACEHOLDER.matcher(content);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String name = matcher.group(1);
			int index = Arrays.asList(names).indexOf(name);
			// A name matching no parameter and no property gives null, which String.valueOf
			// renders as "null".
			Object value = index < 0 ? property(name, args) : args[index];
			// Quoting keeps a '$' or '\' in a value literal instead of being read as a group
			// reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(value)));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	private static Object property(String name, Object[] args) {
		for (Object arg : args) {
			// Null arguments are skipped; the first argument with a readable property of that name
			// wins.
			BeanWrapperImpl wrapper = arg == null ? null : new BeanWrapperImpl(arg);
			if (wrapper != null && wrapper.isReadableProperty(name)) {
				return wrapper.getPropertyValue(name);
			}
		}
		return null;
	}
}
