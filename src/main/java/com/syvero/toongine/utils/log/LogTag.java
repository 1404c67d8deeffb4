/*
 * Process-wide log tag held in one static field, defaulting to Toongine and replaceable at
 * runtime.
 */
package com.syvero.toongine.utils.log;

public class LogTag {

    private static String sLogTag = "Toongine";

    public static String getLogTag() {
        return sLogTag;
    }

    public static void setLogTag(String tag) {
        sLogTag = tag;
    }
}
