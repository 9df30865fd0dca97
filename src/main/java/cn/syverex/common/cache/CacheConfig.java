/*
 * Holds one disable switch, defaulting to false so caching stays on unless set.
 */
package cn.syverex.common.cache;

/**
 *	缓存配置
 */
public class CacheConfig {

	public boolean disable=false;

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean isDisable() {
		return disable;
	}
}
