package cn.org.bjca.signet.helper.utils;

import com.google.gson.Gson;

/**
 * JSON mapping of the protocol beans (Gson, field names as declared).
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static <T> T JSON2Object(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String Object2JSON(Object object) {
        return GSON.toJson(object);
    }
}
