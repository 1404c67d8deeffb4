package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform's config centre (domain key "api.appsettings.example",
 * "GET /user/getListAppConfig"), which can't be had here. The server keeps a key/value list;
 * the reply holds every entry in force (status "1") and the list's version. It starts with the
 * control keys that name services by address: "scloud.syvero.com" (cloud storage) is this server.
 * Other parts add their keys with {@link #put}.
 */
public final class ConfigEndpoints {

    static final String KEY = "api.appsettings.example";

    private static final Map<String, String> sConfig = new LinkedHashMap<>();
    private static int sVersion = 1;

    private ConfigEndpoints() {
    }

    /** Sets a config value; the list's version changes. */
    public static synchronized void put(String key, String value) {
        sConfig.put(key, value);
        sVersion++;
    }

    public static void register(final BackendServer server) {
        put(CloudEndpoints.KEY, server.base() + "/" + CloudEndpoints.KEY);
        server.route(KEY, "/user/getListAppConfig", call -> {
            synchronized (ConfigEndpoints.class) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : sConfig.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("key", e.getKey());
                    item.addProperty("value", e.getValue());
                    item.addProperty("status", "1");
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("version", String.valueOf(sVersion));
                data.add("configList", list);
                return data;
            }
        });
    }
}
