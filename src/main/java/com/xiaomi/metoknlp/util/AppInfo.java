/*
 * Returns a fixed version string through one static getter.
 */
package com.xiaomi.metoknlp.util;

/**
 * Version of the discovery library.
 */
public class AppInfo {

    private static final String VERSION = "1.0";

    public static String getVersion() {
        return VERSION;
    }
}
