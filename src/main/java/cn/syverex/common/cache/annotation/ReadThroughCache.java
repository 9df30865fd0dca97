package cn.syverex.common.cache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 访问缓存（透传）.
 * <p/>
 * 如果key存在正则表达式,key需要变成这种形式 test@#{id}.test2，#{}里面为形参名称或形参的类的成员属性
 * <p/>
 * 如果key里面有文件名，比较长，替换为_XXX
 * In memcached the maximum size of a key is limited to 250 characters. Additionally, characters in the key must be in the 33 to 126 decimal ascii range. (All printable characters except space)
 * 
 */
@Target(value = { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ReadThroughCache {

    /**
     * 分布式中用来标识是哪与个端
     */
    Type shareType() default Type.ALL;

    /**
     * 命名空间
     */
    String nameSpace() default "COMMON";

    /**
     * 缓存时间（秒）
     */
	int expiration() default 60;

    /**
     * 缓存KEY前缀: 如果不写程序会默认生成
     */
    String prefixName() default "";

    /**
     * 缓存KEY: 如果不写程序会默认生成
     */
    String key() default "";

    /**
     * Type
     */
    public enum Type {
        /**
         * Separate enum from ClearCacheThroughNSpace.Type with the same constants, so adding a
         * side means editing both.
         */
        WEB, WAP, PORTAL, APP, CMS, WX,ALL
    }
}
