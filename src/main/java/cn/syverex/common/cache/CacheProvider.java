package cn.syverex.common.cache;

/**
 * Cache供应商
 */
public interface CacheProvider {

    /**
     * Retrieve an object from the cache
     *
     * @param key the key for the object
     * @return the object or null if not found
     */
    public Object get(String key);

    /**
     * Put an object in the cache.
     *
     * @param key        the key for the object
     * @param expiration the expiration time, in seconds
     * @param o          the object to cache
     */
    public void set(String key, Object o, int expiration);

    /**
     * 清除Cache
     * @param key
     */
    public void remove(String key);

    /**
     * Replace an existing object in the cache
     *
     * @param key        the key for the object
     * @param expiration the updated expiration time in seconds
     * @param o          the object to cache
     */
    public void replace(String key, Object o, int expiration);

    /**
     * Flush all caches registered with this support. Useful if you'd like to wipe
     * the world.
     */
    public void flush();
    
    /**
     * remove cache with a certain namespace
     * 
     * @param namespaceKey
     */
    public void flush(String namespaceKey);
    
    /**
     * remove cache with a certain namespace and key
     * 
     * @param namespaceKey
     * @param key
     */
    public void flush(String namespaceKey, String key);

    /**
     * 获取缓存计数器
     * 
     * @return
     */
    public String getCounter(String counterPrefix);

    /*
     * 设置是否禁用缓存
     */
    public void setDisable(boolean disable);

    /*
     * 判断是否禁用缓存
     */
    public boolean isDisable();
}
