/*
 * Binds mybatis-prefixed keys from classpath config/mybatis.properties into a Spring bean; Lombok
 * generates accessors.
 */
package com.drarira.common.datasource;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix="mybatis",locations = "classpath:config/mybatis.properties")
@Data
public class MybatisProperties {
    /**
     * Bound from mybatis.xmlLocationPattern; stays null when that key is absent.
     */
    private String xmlLocationPattern;
}
