/*
 * Registers the MyBatis wiring for the pool: a Druid data source built from DatabaseProperties, a
 * SqlSessionFactoryBean over that pool with mapper XML files found by a resource pattern, and a
 * mapper scanner that points at that factory by bean name. The scanner takes its base package from
 * the ManuallyReadPartDatabaseProperties singleton rather than from an injected properties bean.
 */
package com.drarira.common.datasource.autoconfigure;

import com.alibaba.druid.pool.DruidDataSource;
import com.drarira.common.datasource.MybatisProperties;
import com.drarira.common.datasource.properties.DatabaseProperties;
import com.drarira.common.datasource.properties.ManuallyReadPartDatabaseProperties;
import com.drarira.common.datasource.transformer.DatabaseProperties2DruidDataSource;

import java.io.IOException;

import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.mapper.MapperScannerConfigurer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

@Configuration
public class CommonDatabaseAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonDatabaseAutoConfiguration.class);

    @Bean
    public MapperScannerConfigurer mapperScannerConfigurerBean() throws IOException {
        log.info("*** mapperScannerConfigurer init begin ***");
        MapperScannerConfigurer mapperScannerConfigurer = new MapperScannerConfigurer();
        // This string must match the name of the sqlSessionFactory bean method below, or the
        // scanned mappers cannot find their factory.
        mapperScannerConfigurer.setSqlSessionFactoryBeanName("sqlSessionFactory");
        mapperScannerConfigurer.setBasePackage(ManuallyReadPartDatabaseProperties.getInstance().getMybatisPackage());
        log.info("*** mapperScannerConfigurer init end ***");
        return mapperScannerConfigurer;
    }

    @Bean
    public DruidDataSource dataSource(DatabaseProperties databaseProperties) {
        // Errors from applying filters come back as IllegalStateException and stop the bean from
        // being created.
        return DatabaseProperties2DruidDataSource.INSTANCE.apply(databaseProperties);
    }

    @Bean
    public SqlSessionFactoryBean sqlSessionFactory(DruidDataSource dataSource, MybatisProperties mybatisProperties) throws IOException {
        SqlSessionFactoryBean sqlSessionFactoryBean = new SqlSessionFactoryBean();
        sqlSessionFactoryBean.setDataSource(dataSource);
        // All resources matching the configured pattern are loaded as mapper XML.
        sqlSessionFactoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources(mybatisProperties.getXmlLocationPattern()));
        return sqlSessionFactoryBean;
    }

}
