/*
 * Thin wrapper over android.util.Log that adds "BMAC_" to the front of every tag; info always
 * logs, while debug logs only when debugEnabled is true.
 */
package cn.com.lanlenor.nfclib.util;

import android.util.Log;

import cn.com.lanlenor.nfclib.log.LogConfig;

public class BmacLogger
{
    /**
     * Set to the opposite of LogConfig.debug, read once when the class loads.
     */
    private static boolean debugEnabled = !LogConfig.debug;

    public static void debug(String key, String url)
    {
        if (debugEnabled)
        {
            Log.d("BMAC_" + key, url);
        }
    }

    public static void info(String key, String url)
    {
        Log.i("BMAC_" + key, url);
    }
}
