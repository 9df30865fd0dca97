package cn.syverex.common.cache;

/**
 * Keys may be scoped to a namespace; the single-key remove drops that key from every namespace,
 * not just one.
 */
public interface CacheEngine {

    /**
     * 关闭缓存引擎
     */
    void stop();

    /**
     * 添加缓存
     *
     * @param key
     * @param value
     */
    void add(String key, Object value);

    /**
     * 添加缓存
     *
     * @param namespaceKey 命名空间的key
     * @param key
     * @param value
     */
    void add(String namespaceKey, String key, Object value);

    /**
     * 获取缓存对象
     *
     * @param namespaceKey 命名空间的key
     * @param key
     * @return 返回缓存对象
     */
    Object get(String namespaceKey, String key);

    /**
     * 获取缓存对象
     *
     * @param key
     * @return 返回缓存对象
     */
    Object get(String key);

    /**
     * 删除命名空间指定的key缓存
     *
     * @param namespaceKey 命名空间的key
     * @param key
     */
    void remove(String namespaceKey, String key);

    /**
     * 删除所有命名空间的指定key缓存
     *
     * @param key
     */
    void remove(String key);
}
