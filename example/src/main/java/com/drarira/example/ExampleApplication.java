/*
 * Starts a context that scans both the common library and the example packages. It then stores a
 * string key with a 60-second expiry, adds two members to a set, and inserts a database row,
 * printing each value it reads back. Finally it closes the context.
 */
package com.drarira.example;

import com.drarira.common.cache.client.RedisCommonClient;
import com.drarira.common.cache.client.RedisSetCommonClient;
import com.drarira.example.mapper.NoteMapper;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Uses the library once: stores and reads a key, a set and a database row.
 */
@SuppressWarnings("unchecked")
@SpringBootApplication(scanBasePackages = {"com.drarira.common", "com.drarira.example"})
public class ExampleApplication {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);

        RedisCommonClient<String, String> redisCommonClient = context.getBean(RedisCommonClient.class);
        redisCommonClient.set("example:key", "hello", 60);
        System.out.println("example:key = " + redisCommonClient.get("example:key"));

        RedisSetCommonClient<String, String> redisSetCommonClient = context.getBean(RedisSetCommonClient.class);
        redisSetCommonClient.setCacheSet("example:set", "red", 60);
        redisSetCommonClient.setCacheSet("example:set", "green", 60);
        System.out.println("example:set = " + redisSetCommonClient.getCacheSet("example:set"));

        NoteMapper noteMapper = context.getBean(NoteMapper.class);
        noteMapper.insert("hello from mybatis");
        System.out.println("note rows = " + noteMapper.findAll());

        // Closing the context shuts down its beans before main returns.
        context.close();
    }
}
