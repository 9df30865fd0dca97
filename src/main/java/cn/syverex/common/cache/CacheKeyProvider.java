package cn.syverex.common.cache;

import cn.syverex.common.cache.annotation.ReadThroughCache;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 缓存Key产生器
 * 
 */
public interface CacheKeyProvider {
    
    /**
     * 获取缓存key
     * 
     * @param pjp
     * @param readThroughAnnotation
     * @return
     */
    String getCacheKey(ProceedingJoinPoint pjp, ReadThroughCache readThroughAnnotation);

    /**
     * 根据参数替换占位符指定的内容
     * 
     * @param content
     * @param args
     * @return
     */
    String replaceContentByPara(String content, Object[] args);
}
