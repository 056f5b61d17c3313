/*
 * Caches values in Redis sets, one set per key, through the shared template bean. Each set method
 * first binds a BoundSetOperations to its key, then adds, removes, pops, counts, lists or unions
 * that set's members. Delete and existence checks work on the whole key.
 */
package com.drarira.common.cache.client;

import com.drarira.common.cache.properties.RedisCustomizeProperties;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundSetOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

@Component("redisSetCommonClient")
public class RedisSetCommonClient<K,V>{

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


    public void delete(K key){
        redisTemplate.delete(key);
    }
    public boolean isExist(K key){
        return redisTemplate.hasKey(key);
    }
    
    public void setCacheSet(K key, V value) {
    	BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
        setOperations.add(value);
    }

    /**
     * The expire call follows the add on every use, so the time-to-live of the whole set restarts
     * each time; with 300, the set expires 300 seconds after its most recent add, not its first.
     */
    public void setCacheSet(K key, V value, Integer expireTime) {
    	BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
    	setOperations.add(value);
    	setOperations.expire(expireTime, TimeUnit.SECONDS);
    }

    /**
     * Returns the count Redis reports as removed, so members already absent are not counted.
     */
    public Long removeCacheSet(K key, V... value) {
    	BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
    	return setOperations.remove(value);
    }

    /**
     * Returns the union of this key's set with the sets stored under each key in collection, as an
     * array; none of the sets is changed.
     */
    public Object[] getCacheSet(K key, Collection<K> collection) {
    	BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
        return setOperations.union(collection).toArray();
    }
    
    /**
     * Removes one member chosen by Redis and returns it.
     */
    public V cacheSetPop(K key) {
    	BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
    	return setOperations.pop();
    }
    
    public Long cacheSetSize(K key) {
    	BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
    	return setOperations.size();
    }
    
    /**
     * Returns every current member of the set stored under key.
     */
    public Set<V> getCacheSet(K key) {
        BoundSetOperations<K, V> setOperations = redisTemplate.boundSetOps(key);
        return setOperations.members();
    }
}
