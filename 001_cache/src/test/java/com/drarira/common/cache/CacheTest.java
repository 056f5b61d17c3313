/*
 * Integration tests that run the Redis clients against a live server and read results back through
 * RedisTemplate to check values, set members and expiry times. JUnit 4 builds a new instance for
 * each test method, so each test gets its own UUID-based keys, and the @After method deletes both
 * keys even when an assertion fails. The last test checks that the bound properties come from the
 * config file.
 */
package com.drarira.common.cache;

import com.drarira.common.cache.client.RedisCommonClient;
import com.drarira.common.cache.client.RedisSetCommonClient;
import com.drarira.common.cache.properties.RedisCustomizeProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import static org.junit.Assert.*;

@RunWith(SpringRunner.class)
@SpringBootTest
public class CacheTest {

    @SpringBootApplication(scanBasePackages = "com.drarira.common.cache")
    static class Application {
    }

    @Autowired
    private RedisCommonClient<String, String> redisCommonClient;

    @Autowired
    private RedisSetCommonClient<String, String> redisSetCommonClient;

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    private RedisProperties redisProperties;

    @Autowired
    private JedisConnectionFactory jedisConnectionFactory;

    /**
     * The random suffix keeps runs apart, so keys left by another run cannot change these
     * assertions.
     */
    private final String key = "cache-test:" + UUID.randomUUID();
    private final String otherKey = key + ":other";

    @After
    public void deleteKeys() {
        // Redis DEL skips keys that do not exist, so this succeeds whichever keys the test
        // created.
        redisTemplate.delete(Arrays.<Object>asList(key, otherKey));
    }

    @Test
    public void keyValueSetWithAndWithoutExpiryGetExistDelete() {
        assertTrue(redisCommonClient.set(key, "v1", 100));
        assertEquals("v1", redisCommonClient.get(key));
        // getExpire returns seconds, so a TTL within (0, 100] shows the third argument of set is
        // taken as seconds.
        long ttl = redisTemplate.getExpire(key);
        assertTrue(ttl > 0 && ttl <= 100);

        assertTrue(redisCommonClient.set(otherKey, "v2"));
        // A TTL of -1 means the key exists with no expiry, so the two-argument set adds none.
        assertEquals(-1L, (long) redisTemplate.getExpire(otherKey));
        assertTrue(redisCommonClient.isExist(otherKey));
        redisCommonClient.delete(otherKey);
        assertFalse(redisCommonClient.isExist(otherKey));
        // After delete, get returns null rather than throwing.
        assertNull(redisCommonClient.get(otherKey));
    }

    @Test
    public void setAddRemoveUnionPopSizeExistDelete() {
        redisSetCommonClient.setCacheSet(key, "a");
        // The first add without an expiry leaves the set with no TTL; the add below gives the
        // whole key one.
        assertEquals(-1L, (long) redisTemplate.getExpire(key));
        redisSetCommonClient.setCacheSet(key, "b", 100);
        long ttl = redisTemplate.getExpire(key);
        assertTrue(ttl > 0 && ttl <= 100);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), redisSetCommonClient.getCacheSet(key));
        assertEquals(2L, (long) redisSetCommonClient.cacheSetSize(key));

        // Only members actually removed are counted, so "a" counts 1 and "absent" counts 0.
        assertEquals(1L, (long) redisSetCommonClient.removeCacheSet(key, "a", "absent"));

        redisSetCommonClient.setCacheSet(otherKey, "c");
        // The union of key {b} and otherKey {c} comes back as an Object[], so it is compared as a
        // set.
        Object[] union = redisSetCommonClient.getCacheSet(key, Collections.singleton(otherKey));
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), new HashSet<>(Arrays.asList(union)));

        assertEquals("b", redisSetCommonClient.cacheSetPop(key));
        // Popping the only member empties the set and Redis drops the key, so the next pop gives
        // null.
        assertNull(redisSetCommonClient.cacheSetPop(key));

        assertTrue(redisSetCommonClient.isExist(otherKey));
        redisSetCommonClient.delete(otherKey);
        assertFalse(redisSetCommonClient.isExist(otherKey));
    }

    @Test
    public void redisPropertiesAreTheCustomizeOnesBoundFromConfigFile() {
        // The injected RedisProperties must be the customized subclass, with expiry, host and port
        // read from the config file.
        assertTrue(redisProperties instanceof RedisCustomizeProperties);
        assertEquals(Integer.valueOf(120), ((RedisCustomizeProperties) redisProperties).getDefaultExpiration());
        assertEquals("127.0.0.1", jedisConnectionFactory.getHostName());
        assertEquals(6379, jedisConnectionFactory.getPort());
    }
}
