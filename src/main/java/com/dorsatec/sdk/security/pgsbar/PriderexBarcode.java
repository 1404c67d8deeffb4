/*
 * Loads the native library tsc when the class is first used and exposes its frame decoder, which
 * returns decoded text, along with a version query.
 */
package com.dorsatec.sdk.security.pgsbar;

/**
 * 条码功能对外接口
 * 代表此功能的是一个类，用以处理接入方法，比如需要调用的接口，参数等等，访问ZBAR库
 * */
public class PriderexBarcode
{
    private static final String ZBAR_SO_VERSION = "3.4"; //ZBAR库版本号
    private static final String TAG = "PriderexBarcode";
    
    static
    {
      System.loadLibrary("tsc");
    }

    public static native String decode(int previewWidth, int previewHeight, byte[] frame);
    
    /**
     * 获取ZBAR的版本号
     * */
    public static native String getZbarSoVersion();
}
