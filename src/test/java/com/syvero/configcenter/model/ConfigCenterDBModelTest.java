/*
 * Checks how the config-center model keeps the config list in the user's encrypted database and
 * what happens when storing fails. setUp makes the app context and user id known, then opens the
 * plain and the encrypted database for that user, adding the control-config table to the encrypted
 * one; tearDown closes both. One test writes two lists through the model and reads the keys back;
 * the other drops the table, fetches the list through the network model, and checks that the error
 * reaches the subscriber and the stored version stays "0".
 */
package com.syvero.configcenter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.configcenter.bean.ConfigCenterBean;
import com.syvero.configcenter.bean.TNPConfigCenterOutput;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.db.model.VersionDBManager;
import com.syvero.network.NetTestSupport;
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
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;

/**
 * The config center list kept in the user's encrypted database: only keys in force (status "1")
 * are stored, a withdrawn key is removed; a list that could not be stored leaves the old version.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterDBModelTest {

    private static final String USER = "10001";

    /**
     * Kept so a test can reach the raw SQLite database and break it.
     */
    private ToonEncryDB encryptedDb;

    @Before
    public void setUp() {
        // The app context and user id come first; both databases below are opened for this user.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId(USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        // Copied so ControlConfigDao is added to this test's list only.
        List<Class> encrypted = new ArrayList<Class>(DaoClassList.getEncryList());
        encrypted.add(ControlConfigDao.class);
        encryptedDb = ToonEncryDB.create(USER, 1, encrypted, null);
    }

    @After
    public void tearDown() {
        // Closing both lets the next test open them afresh.
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void storesActiveKeysAndDropsWithdrawnOnes() {
        ConfigCenterDBModel model = new ConfigCenterDBModel();

        // First list: share=on and pay=off are in force, never has status "0" and is not stored.
        model.addOrUpdateConfig(Arrays.asList(config("share", "on", "1"), config("pay", "off", "1"),
                config("never", "x", "0")));
        // Second list: share changes to off and pay is withdrawn with status "0", so the stored
        // set ends as just share=off.
        model.addOrUpdateConfig(Arrays.asList(config("share", "off", "1"), config("pay", "off", "0")));

        Map<String, String> values = new HashMap<>();
        // Asking for all three keys shows that the never-stored and the withdrawn key both come
        // back as nothing.
        for (ConfigCenterBean bean : model.getControlConfigValue(Arrays.asList("share", "pay", "never"))) {
            values.put(bean.getKey(), bean.getValue());
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("share", "off");
        assertEquals(expected, values);
    }

    @Test
    public void aListThatCouldNotBeStoredIsAskedForAgain() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // A token for the user, so the request goes out as that user.
        SharedPreferencesUtil.getInstance().putToken("token-" + USER);
        // the store fails: its table is gone
        encryptedDb.getDatabase().execSQL("DROP TABLE control_config");

        // Holds whichever arrives, the output or the error; instanceof tells them apart below.
        final AtomicReference<Object> outcome = new AtomicReference<>();
        new ConfigCenterNetworkModel().getListAppConfig().subscribe(new Observer<TNPConfigCenterOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                outcome.set(e);
            }

            @Override
            public void onNext(TNPConfigCenterOutput output) {
                outcome.set(output);
            }
        });
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.get() != null;
            }
        });

        // The failure must reach onError, not be swallowed as a success.
        assertTrue(outcome.get() instanceof Throwable);
        // The version kept under "config_center" is still "0", so the next fetch asks for the list
        // again.
        assertEquals("0", VersionDBManager.getInstance().getVersion("config_center"));
    }

    /**
     * Status "1" marks a key in force; any other status is treated as not in force.
     */
    private static ConfigCenterBean config(String key, String value, String status) {
        ConfigCenterBean bean = new ConfigCenterBean();
        bean.setKey(key);
        bean.setValue(value);
        bean.setStatus(status);
        return bean;
    }
}
