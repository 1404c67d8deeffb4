/*
 * Exercises ConfigCenterDBModel against a database set up for each test: addOrUpdateConfig writes
 * a batch, and getControlConfigValue reads the values back by key. setUp opens the basic database
 * and an encrypted one with ControlConfigDao added to its tables, and tearDown closes both.
 */
package com.syvero.configcenter.model;

import static org.junit.Assert.assertEquals;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config center list kept in the user's encrypted database: only keys in force (status "1")
 * are stored, a withdrawn key is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterDBModelTest {

    private static final String USER = "10001";

    @Before
    public void setUp() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // The stored user id is set before both databases are created under that same id.
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        // Copied into a new list before adding, so the list that DaoClassList returns is left
        // unchanged.
        List<Class> encrypted = new ArrayList<Class>(DaoClassList.getEncryList());
        encrypted.add(ControlConfigDao.class);
        ToonEncryDB.create(USER, 1, encrypted, null);
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void storesActiveKeysAndDropsWithdrawnOnes() {
        ConfigCenterDBModel model = new ConfigCenterDBModel();

        // First batch: share=on and pay=off are in force, while never has status 0 and is not
        // stored.
        model.addOrUpdateConfig(Arrays.asList(config("share", "on", "1"), config("pay", "off", "1"),
                config("never", "x", "0")));
        // Second batch: share becomes off, and pay, now at status 0, is removed; so for the three
        // keys only share=off comes back.
        model.addOrUpdateConfig(Arrays.asList(config("share", "off", "1"), config("pay", "off", "0")));

        Map<String, String> values = new HashMap<>();
        for (ConfigCenterBean bean : model.getControlConfigValue(Arrays.asList("share", "pay", "never"))) {
            values.put(bean.getKey(), bean.getValue());
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("share", "off");
        assertEquals(expected, values);
    }

    private static ConfigCenterBean config(String key, String value, String status) {
        ConfigCenterBean bean = new ConfigCenterBean();
        bean.setKey(key);
        bean.setValue(value);
        bean.setStatus(status);
        return bean;
    }
}
