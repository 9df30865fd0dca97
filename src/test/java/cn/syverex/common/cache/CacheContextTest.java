/*
 * Runs the cache through a Spring context loaded from cache-context.xml. A Books bean counts its
 * real runs, so a repeated return value shows a cache hit and a larger one shows the method ran.
 * Most tests share one context and first clear BOOK so that entries from earlier runs don't count.
 * The disabled test builds its own contexts, with a disable property set on one bean.
 */
package cn.syverex.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.syverex.common.cache.annotation.ClearCacheThroughNSpace;
import cn.syverex.common.cache.annotation.ReadThroughCache;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

public class CacheContextTest {

	/**
	 * Built once for the class, so cache state and counters carry over between tests.
	 */
	private static final GenericXmlApplicationContext CONTEXT = context(null);

	private final Books books = CONTEXT.getBean(Books.class);

	public static class User {
		public int getId() {
			// An id of 7 makes find(User) resolve #{id} through the bean property, giving the same
			// key as find(7).
			return 7;
		}
	}

	public static class Books {
		/**
		 * One counter shared by find and search, so results count all real runs in order.
		 */
		private int runs;

		@ReadThroughCache(shareType = ReadThroughCache.Type.WEB, nameSpace = "BOOK", key = "book@#{id}")
		public int find(int id) {
			return ++runs;
		}

		@ReadThroughCache(shareType = ReadThroughCache.Type.WEB, nameSpace = "BOOK", key = "book@#{id}")
		public int find(User user) {
			return ++runs;
		}

		@ReadThroughCache(nameSpace = "BOOK")
		public int search(String text) {
			return ++runs;
		}

		@ClearCacheThroughNSpace(nameSpace = "HISTORY,BOOK")
		public void clear() {
		}

		@ClearCacheThroughNSpace(shareType = ClearCacheThroughNSpace.Type.APP, nameSpace = "BOOK")
		public void clearApp() {
		}
	}

	private static GenericXmlApplicationContext context(String disabledBean) {
		GenericXmlApplicationContext context = new GenericXmlApplicationContext();
		context.load("classpath:cache-context.xml");
		if (disabledBean != null) {
			// The property is added to the bean definition before refresh, so the bean is created
			// disabled.
			context.getBeanDefinition(disabledBean).getPropertyValues().add("disable", true);
		}
		context.registerBean(Books.class);
		context.refresh();
		return context;
	}

	@Test
	public void readThroughUntilCleared() {
		books.clear();
		int runs = books.find(1);
		assertEquals(runs, books.find(1));
		// clearApp flushes only APP_BOOK, while find caches under WEB_BOOK, so the next call still
		// hits.
		books.clearApp();
		assertEquals(runs, books.find(1));
		books.clear();
		// clear reaches WEB_BOOK, so the old entry is unreachable and the method runs once more.
		assertEquals(runs + 1, books.find(1));
	}

	@Test
	public void cacheKeys() {
		books.clear();
		int runs = books.find(7);
		assertEquals(runs, books.find(new User()));
		// A different id gives a different key and a fresh run.
		assertEquals(runs + 1, books.find(8));
		// No key template, so the arguments form the key; "[a b]" contains a space and is hashed.
		assertEquals(runs + 2, books.search("a b"));
		assertEquals(runs + 2, books.search("a b"));
		assertEquals(runs + 3, books.search("a c"));
	}

	@Test
	public void flushDropsOneKeyOfTheNamespace() {
		CacheProvider provider = CONTEXT.getBean(CacheProvider.class);
		// Builds the namespace prefix by hand the way the key provider does, counter included.
		String namespace = "NS" + provider.getCounter("NS");
		provider.set(namespace + "a", "A", 60);
		provider.set(namespace + "b", "B", 60);
		provider.flush("NS", "a");
		assertNull(provider.get(namespace + "a"));
		assertEquals("B", provider.get(namespace + "b"));
	}

	@Test
	public void disabledCacheRunsEveryCall() {
		// Disabling either bean must make both calls run, giving 1 then 2 on each fresh Books
		// bean.
		for (String disabledBean : new String[] { "cacheConfig", "memcachedClient" }) {
			try (GenericXmlApplicationContext context = context(disabledBean)) {
				Books books = context.getBean(Books.class);
				assertEquals(1, books.find(1));
				assertEquals(disabledBean, 2, books.find(1));
			}
		}
	}

	@Test
	public void engineRemovesKeyFromEveryNamespace() {
		CacheEngine engine = CONTEXT.getBean(CacheEngine.class);
		engine.add("k", 1);
		engine.add("WEB", "k", 2);
		engine.add("WEB", "other", 3);
		// COMMON holds only the entry from the add without a namespace, so WEB's copy stays.
		engine.remove("COMMON", "k");
		assertEquals(2, engine.get("WEB", "k"));
		// Removing without a namespace sweeps every namespace but keeps other keys.
		engine.remove("k");
		assertNull(engine.get("WEB", "k"));
		assertEquals(3, engine.get("WEB", "other"));
	}
}
