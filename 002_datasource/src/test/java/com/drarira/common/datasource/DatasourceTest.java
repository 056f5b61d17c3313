/*
 * Tests the data source module two ways. The first test boots a context that writes and reads rows
 * through a scanned mapper on in-memory H2, then checks every pool setting taken from the config.
 * The other two call the converter directly, with no Spring, to pin its handling of filters and
 * connection properties.
 */
package com.drarira.common.datasource;

import com.alibaba.druid.filter.stat.StatFilter;
import com.alibaba.druid.pool.DruidDataSource;
import com.drarira.common.datasource.mapper.NoteMapper;
import com.drarira.common.datasource.properties.DatabaseProperties;
import com.drarira.common.datasource.transformer.DatabaseProperties2DruidDataSource;

import java.util.Arrays;
import java.util.Collections;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

import static org.junit.Assert.*;

@RunWith(SpringRunner.class)
@SpringBootTest
public class DatasourceTest {

    @SpringBootApplication(scanBasePackages = "com.drarira.common.datasource")
    static class Application {
    }

    @Autowired
    private NoteMapper noteMapper;

    @Autowired
    private DataSource dataSource;

    @Test
    public void scannedMapperWritesAndReadsThroughTheDruidPool() {
        // insert returns the affected row count, and findAll is expected to keep insertion order.
        assertEquals(1, noteMapper.insert("first"));
        assertEquals(1, noteMapper.insert("second"));
        assertEquals(Arrays.asList("first", "second"), noteMapper.findAll());

        DruidDataSource druidDataSource = (DruidDataSource) dataSource;
        assertTrue(druidDataSource.isInited());
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive when its last connection closes.
        assertEquals("jdbc:h2:mem:datasource-test;DB_CLOSE_DELAY=-1", druidDataSource.getUrl());
        assertEquals(2, druidDataSource.getInitialSize());
        assertEquals(2, druidDataSource.getMinIdle());
        assertEquals(7, druidDataSource.getMaxActive());
        assertEquals(3000, druidDataSource.getMaxWait());
        assertTrue(druidDataSource.isTestOnBorrow());
        // The filters setting must resolve to StatFilter alone, and the connection properties must
        // carry both the slow-SQL threshold and test.token with the value "a=b".
        assertEquals(Collections.singletonList(StatFilter.class.getName()), druidDataSource.getFilterClassNames());
        assertEquals("5000", druidDataSource.getConnectProperties().getProperty("druid.stat.slowSqlMillis"));
        assertEquals("a=b", druidDataSource.getConnectProperties().getProperty("test.token"));
    }

    @Test
    public void connectionPropertiesAreNotAppliedWithoutFilters() {
        DatabaseProperties databaseProperties = new DatabaseProperties();
        // A fresh DatabaseProperties leaves all numeric settings at 0, so maxActive is given 1
        // here.
        databaseProperties.setMaxActive(1);
        databaseProperties.setConnectionProperties("test.token=a");
        DruidDataSource druidDataSource = DatabaseProperties2DruidDataSource.INSTANCE.apply(databaseProperties);
        assertTrue(druidDataSource.getFilterClassNames().isEmpty());
        // With filters unset, the connectionProperties string "test.token=a" must be dropped
        // entirely.
        assertTrue(druidDataSource.getConnectProperties().isEmpty());
    }

    @Test(expected = IllegalStateException.class)
    public void filterThatCannotBeCreatedFailsInsteadOfGivingAPoolWithoutIt() {
        DatabaseProperties databaseProperties = new DatabaseProperties();
        databaseProperties.setMaxActive(1);
        // The converter must throw IllegalStateException for this filter name instead of returning
        // a pool without the filter.
        databaseProperties.setFilters("com.alibaba.druid.filter.FilterAdapter");
        DatabaseProperties2DruidDataSource.INSTANCE.apply(databaseProperties);
    }
}
