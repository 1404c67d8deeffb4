package syvero.com.app.appManager.utils;

/**
 * Log私有TAG
 */

public class LogTag {

    /**
     * Process-wide tag, defaulting to Toongine; setLogTag changes it for every later getLogTag
     * caller.
     */
    private static String sLogTag = "Toongine";

    public static String getLogTag() {
        return sLogTag;
    }

    public static void setLogTag(String logTag) {
        sLogTag = logTag;
    }


}
