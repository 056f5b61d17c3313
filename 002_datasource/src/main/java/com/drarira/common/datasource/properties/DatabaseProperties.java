/*
 * Holds the connection and pool settings for one JDBC data source as plain getters and setters.
 * Every int and long field starts at 0 and every boolean at false when nothing is bound.
 */
package com.drarira.common.datasource.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from classpath config/data.properties with the "spring.datasource" prefix; read by
 * DatabaseProperties2DruidDataSource to build the DruidDataSource.
 */
@Component
@ConfigurationProperties(prefix="spring.datasource",locations = "classpath:config/data.properties")
@Data
public class DatabaseProperties {
    private String driverClassName;
    private String url;
    private String username;
    private String password;
    private int initialSize;
    private int minIdle;
    private int maxActive;
    private long maxWait;
    private long timeBetweenEvictionRunsMillis;
    private long minEvictableIdleTimeMillis;
    private String validationQuery;
    private boolean testWhileIdle;
    private boolean testOnBorrow;
    private boolean testOnReturn;
    /**
     * DatasourceTest shows that connectionProperties reach the pool only when filters is set.
     */
    private String filters;
    private String connectionProperties;
}
