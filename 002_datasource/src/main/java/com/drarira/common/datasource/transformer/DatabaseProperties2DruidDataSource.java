/*
 * Builds a Druid pool from DatabaseProperties by copying the driver, credentials, sizing, eviction
 * and validation settings one to one. Filters and connection properties are then applied.
 * Connection properties are applied only when filters are present. A SQLException raised while
 * setting filters becomes an IllegalStateException, so callers deal only with unchecked failures.
 * A single shared INSTANCE is used, and the private constructor prevents any other instance.
 */
package com.drarira.common.datasource.transformer;

import com.alibaba.druid.pool.DruidDataSource;
import com.chinamcloud.common.guava2.SafeFunction;
import com.drarira.common.datasource.properties.DatabaseProperties;

import java.sql.SQLException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 将DatabaseProperties转换成DruidDataSource
 */
public final class DatabaseProperties2DruidDataSource extends SafeFunction<DatabaseProperties, DruidDataSource> {
    private static final Logger log = LoggerFactory.getLogger(DatabaseProperties2DruidDataSource.class);

    public final static DatabaseProperties2DruidDataSource INSTANCE = new DatabaseProperties2DruidDataSource();

    @Override
    protected DruidDataSource safeApply(DatabaseProperties databaseProperties) {
        DruidDataSource druidDataSource = new DruidDataSource();
        druidDataSource.setDriverClassName(databaseProperties.getDriverClassName());
        druidDataSource.setUrl(databaseProperties.getUrl());
        druidDataSource.setUsername(databaseProperties.getUsername());
        druidDataSource.setPassword(databaseProperties.getPassword());
        druidDataSource.setInitialSize(databaseProperties.getInitialSize());
        druidDataSource.setMinIdle(databaseProperties.getMinIdle());
        druidDataSource.setMaxActive(databaseProperties.getMaxActive());
        druidDataSource.setMaxWait(databaseProperties.getMaxWait());
        druidDataSource.setTimeBetweenEvictionRunsMillis(databaseProperties.getTimeBetweenEvictionRunsMillis());
        druidDataSource.setMinEvictableIdleTimeMillis(databaseProperties.getMinEvictableIdleTimeMillis());
        druidDataSource.setValidationQuery(databaseProperties.getValidationQuery());
        druidDataSource.setTestWhileIdle(databaseProperties.isTestWhileIdle());
        druidDataSource.setTestOnBorrow(databaseProperties.isTestOnBorrow());
        druidDataSource.setTestOnReturn(databaseProperties.isTestOnReturn());
        try {
            // Spring's isEmpty is true only for null or "", so a whitespace-only filters value is
            // still passed to Druid.
            if (!StringUtils.isEmpty(databaseProperties.getFilters())) {
                log.info("druidDataSource.setFilters:{}", databaseProperties.getFilters());
                druidDataSource.setFilters(databaseProperties.getFilters());
                // Nested under the filters check: with filters empty and connectionProperties
                // "a=b", no connect properties are set.
                if (!StringUtils.isEmpty(databaseProperties.getConnectionProperties())) {
                    String connectionProperties = databaseProperties.getConnectionProperties();
                    Properties properties = getProperties(connectionProperties);
                    druidDataSource.setConnectProperties(properties);
                }
            }
        } catch (SQLException e) {
            // The cause is kept so the Druid error stays visible in the stack trace.
            throw new IllegalStateException("DatabaseProperties2DruidDataSource error", e);
        }
        return druidDataSource;
    }

    private Properties getProperties(String connectionProperties) {
        // Expects "k1=v1;k2=v2". split drops a trailing empty segment; every other segment must
        // hold an '=', or kv[1] throws ArrayIndexOutOfBoundsException.
        String[] split = connectionProperties.split(";");
        Properties properties = new Properties();
        for (String kvString : split) {
            // split on the first '=' only, so values may contain '='
            String[] kv = kvString.split("=", 2);
            // Keys and values are not trimmed, so " a=1" stores the key " a". A repeated key keeps
            // its last value: "a=1;a=2" yields a=2.
            properties.put(kv[0], kv[1]);
        }
        return properties;
    }

    private DatabaseProperties2DruidDataSource() {
    }
}
