/*
 * Loads key/value pairs from a properties file on external storage into a static map once, when
 * the class is first initialised, and answers URL lookups from that map. parse() fills
 * sTestDataMap, and getUrl() reads it, falling back to a bundled asset page when a key is absent.
 */
package com.syvero.toongine.utils.test;

import android.util.Log;

import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class TestDataHelper
{
    private TestDataHelper()
    {

    }

    /**
     * Built by parse() during class initialisation, so the file is read only once per process and
     * later edits to it are not seen.
     */
    public static Map sTestDataMap = parse();

    @SuppressWarnings("unchecked")
    private static Map parse()
    {
        Map result = new HashMap();
        Properties prop = new Properties();
        InputStream in;
        try
        {

            String fileName = FileHelper.getExtSdDir() + "/a.properties";
            Log.i(" TestDataHelper", fileName);
            in = new BufferedInputStream(new FileInputStream(fileName));
            prop.load(in); // 加载属性列表
            for (String key : prop.stringPropertyNames())
            {

                result.put(key, prop.getProperty(key));
                Log.i(" TestDataHelper", key + ":" + prop.getProperty(key));
            }

            in.close();

        }
        catch (Exception e)
        {
            // Any failure, such as a missing or malformed file, is only logged, so callers get an
            // empty or partial map and getUrl falls back to the default page.
            Log.e(" TestDataHelper", e.toString());
        }
        return result;
    }

    public static String getUrl(String flag)
    {
        String result = null;
        Object obj = sTestDataMap.get(flag);
        // 找不到,默认使用demo1.html
        if (null == obj)
        {
            result = "file:///android_asset/demo1.html";
        }
        else
        {
            result = (String) obj;
            LogUtils.i(" TestDataHelper", " **** open url(" + flag + "): " + result);
        }
        return result;
    }
}
