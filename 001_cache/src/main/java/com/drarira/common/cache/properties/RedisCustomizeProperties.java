/*
 * Binds the spring.redis settings, read from config/redis.properties on the classpath, onto Spring
 * Boot's Redis properties with one added setting. Marked primary, it takes precedence where a
 * RedisProperties bean is injected.
 */
package com.drarira.common.cache.properties;

import lombok.Data;

import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@Data
@Component
@Primary
@ConfigurationProperties(prefix="spring.redis")
@PropertySource("classpath:config/redis.properties")
public class RedisCustomizeProperties extends RedisProperties {

    /**
     * An extra bound property, read as spring.redis.defaultExpiration.
     */
    private Integer defaultExpiration;

}
