/*
 * Loads the data-source filters and the MyBatis package from the file config/data.properties on
 * the classpath, apart from Spring's property binding. The first call to getInstance loads the
 * holder class, and the JVM's class initialisation builds the one instance exactly once. If the
 * file cannot be read, the error is logged and both fields stay null.
 */
package com.drarira.common.datasource.properties;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.support.ResourcePropertySource;

public class ManuallyReadPartDatabaseProperties {

    private static final Logger log = LoggerFactory.getLogger(ManuallyReadPartDatabaseProperties.class);

    private String filters;

    private String mybatisPackage;

    public String getFilters() {
        return filters;
    }

    public String getMybatisPackage() {
        return mybatisPackage;
    }

    /**
     * Holder idiom: the instance is created lazily on first access and is thread-safe through
     * class initialisation.
     */
    private static class ParamsConfigHolder {
        private static final ManuallyReadPartDatabaseProperties manuallyReadPartDatabaseProperties;

        static {
            manuallyReadPartDatabaseProperties = new ManuallyReadPartDatabaseProperties();
        }
    }

    public final static ManuallyReadPartDatabaseProperties getInstance() {
        return ParamsConfigHolder.manuallyReadPartDatabaseProperties;
    }

    private ManuallyReadPartDatabaseProperties() {
        initialization();
    }

    private void initialization() {
        final String configPath = "classpath:config/data.properties";
        log.info("*** ManuallyReadPartDatabaseProperties init begin ***");
        try {
            ResourcePropertySource resourcePropertySource = new ResourcePropertySource(configPath);
            Object filters = resourcePropertySource.getProperty("spring.datasource.filters");
            // A missing or blank value, such as "   ", leaves the field null instead of storing
            // whitespace.
            if (filters != null && StringUtils.isNotBlank(filters.toString())) {
                this.filters = filters.toString();
            }
            Object mybatisPackage = resourcePropertySource.getProperty("spring.datasource.mybatisPackage");
            if (mybatisPackage != null && StringUtils.isNotBlank(mybatisPackage.toString())) {
                this.mybatisPackage = mybatisPackage.toString();
            }
            log.info("*** ManuallyReadPartDatabaseProperties init end ***");
        } catch (IOException e) {
            // The constructor still completes, so getInstance returns an instance whose unread
            // fields are null.
            log.error("ManuallyReadPartDatabaseProperties init error,{}", configPath, e);
        }
    }
}
