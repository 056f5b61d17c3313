/*
 * Wraps a Spring Data Redis template for plain string-style key/value caching. Writes and reads go
 * through the value operations bound to the same template bean, while delete and existence checks
 * go to the template directly. Both set variants report true once the call returns.
 */
package com.drarira.common.cache.client;

import com.drarira.common.cache.properties.RedisCustomizeProperties;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

/**
 * 使用RedisTemplate方式
 *
 */
@SuppressWarnings("unchecked")
@Component("redisCommonClient")
public class RedisCommonClient<K, V> {

    @Autowired
    @Resource(name = "redisTemplate")
    private RedisTemplate<K, V> redisTemplate;

    /**
     * 用与操作字符串的接口
     */
    @Resource(name = "redisTemplate")
    private ValueOperations<K, V> valueOperations;


    @Autowired
    private RedisCustomizeProperties redisCustomizeProperties;

    /**
     * Stores the value with a time-to-live in seconds, so 60 makes the key expire one minute after
     * this write; a null expireTime fails on unboxing.
     */
    public boolean  set(K key, V value, Integer expireTime) {
        valueOperations.set(key, value, expireTime, TimeUnit.SECONDS);
        return true;
    }

    /**
     * Stores the value without a time-to-live.
     */
    public boolean set (K key, V value){
        valueOperations.set(key,value);
        return true;
    }

    /**
     * Reads the value stored under key through the value operations.
     */
    public V get(K key){
        return valueOperations.get(key);
    }

    /**
     * Removes the key whatever type of Redis value it holds.
     */
    public void delete(K key){
        redisTemplate.delete(key);
    }
    public boolean isExist(K key){
        return redisTemplate.hasKey(key);
    }

}
