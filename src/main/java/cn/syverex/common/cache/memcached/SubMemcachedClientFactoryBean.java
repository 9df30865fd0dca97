/*
 * Wraps the spymemcached Spring factory bean so a disable flag can switch memcached off.
 */
package cn.syverex.common.cache.memcached;

import net.spy.memcached.spring.MemcachedClientFactoryBean;

/**
 * 包装一层，方便在代码中控制缓存是否生效
 * 
 */
public class SubMemcachedClientFactoryBean extends MemcachedClientFactoryBean {

	// 当设置成"true"时，memcached不生效
	private boolean disable = false;

	@Override
	public Object getObject() throws Exception {
		// When disabled, the factory yields null instead of building a client.
		if (this.disable) {
			return null;
		}
		return super.getObject();
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean isDisable() {
		return disable;
	}
}
