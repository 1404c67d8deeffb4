package com.priderex.caesar.sdksync.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Device identity values kept on shared storage (one properties file), so that apps using the SDK
 * on one device see the same ids.
 */
final class AppConfig {

    private static final String FILE = ".priderex/did.properties";

    private static File file() {
        return new File(Environment.getExternalStorageDirectory(), FILE);
    }

    private static synchronized Properties load() {
        Properties p = new Properties();
        File f = file();
        if (f.exists()) {
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    static String readValue(String key) {
        return load().getProperty(key, "");
    }

    static Map readValues(List list) {
        Properties p = load();
        Map<String, String> values = new HashMap<String, String>();
        for (Object key : list) {
            values.put((String) key, p.getProperty((String) key));
        }
        return values;
    }

    static synchronized void saveValues(Map values) {
        Properties p = load();
        for (Object e : values.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            p.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        File f = file();
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The values that describe this install: app type (package) and the device model. */
    static Map collectInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("app_type", context.getPackageName());
        info.put("model", Build.MODEL);
        return info;
    }

    static JSONObject toJson(Map map) {
        return new JSONObject(map);
    }
}
