/*
 * Runs a UserService through a Spring context. Each command line word is printed as a find result,
 * and the word "clear" flushes the USER namespace. The count in each result shows whether the
 * method ran: with caching active, "ann ann clear ann" prints "ann read 1" twice, then "ann read
 * 2".
 */
package cn.syverex.common.cache.example;

import java.util.HashMap;
import java.util.Map;

import cn.syverex.common.cache.annotation.ClearCacheThroughNSpace;
import cn.syverex.common.cache.annotation.ReadThroughCache;

import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * 示例: 按参数读用户, "clear" 清除USER命名空间
 */
public class CacheExample {

	public static class UserService {

		private final Map<String, Integer> reads = new HashMap<>();

		@ReadThroughCache(nameSpace = "USER", key = "user@#{name}")
		public String find(String name) {
			// Counts real calls per name, starting at 1.
			return name + " read " + reads.merge(name, 1, Integer::sum);
		}

		@ClearCacheThroughNSpace(nameSpace = "USER")
		public void clear() {
		}
	}

	public static void main(String[] args) {
		try (GenericXmlApplicationContext context = new GenericXmlApplicationContext()) {
			context.load("classpath:cache-context.xml");
			context.registerBean(UserService.class);
			context.refresh();
			UserService users = context.getBean(UserService.class);
			// 清除上次运行的缓存
			users.clear();
			for (String word : args) {
				if ("clear".equals(word)) {
					users.clear();
				} else {
					System.out.println(users.find(word));
				}
			}
		}
	}
}
