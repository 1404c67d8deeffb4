/*
 * Holds app settings read from the manifest meta-data through AppContextUtils when the class is
 * first used. The fields are read in the order below inside one try block, so an exception leaves
 * every later field at the default written on its declaration while earlier ones keep the values
 * just read.
 */
package com.syvero.toon.common.utils;

public class ToonMetaData {
    public static String TNBCLIENTID = "";
    public static String TESTIN_APPKEY = "";
    public static String TESTIN_CHANNEL = "";
    public static String UMENG_APPKEY = "";
    public static String UMENG_CHANNEL;
    public static boolean HTTPS = false;
    public static boolean NETWORK_LOG = true;
    public static boolean DATABASE_ENCRYPT = true;
    public static boolean PM_ASPECT_LOG = false;
    public static String TOON_DOMAIN = "";
    public static int TOON_APP_TYPE = 100;
    public static String TOON_FILE_NAME = "toon";
    public static int FORCE_UPDATE;

    static {
        try {
            TNBCLIENTID = AppContextUtils.getStringMetaData("TNBCLIENTID");
            TESTIN_APPKEY = AppContextUtils.getStringMetaData("TESTIN_APPKEY");
            TESTIN_CHANNEL = AppContextUtils.getStringMetaData("TESTIN_CHANNEL");
            FORCE_UPDATE = AppContextUtils.getIntMetaData("forceupdate");
            UMENG_APPKEY = AppContextUtils.getStringMetaData("UMENG_APPKEY");
            UMENG_CHANNEL = AppContextUtils.getStringMetaData("UMENG_CHANNEL");
            TOON_DOMAIN = AppContextUtils.getStringMetaData("toon_domain");
            HTTPS = AppContextUtils.getBooleanMetaData("HTTPS");
            NETWORK_LOG = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
            DATABASE_ENCRYPT = AppContextUtils.getBooleanMetaData("DATABASE_ENCRYPT");
            PM_ASPECT_LOG = AppContextUtils.getBooleanMetaData("PM_ASPECT_LOG");
            // This read passes 100, the declared default, to the lookup.
            TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);
            String packageNames[] = AppContextUtils.getAppContext().getPackageName().split("\\.");
            // Takes the last dot-separated segment of the package name, e.g. a.b.toon gives toon.
            TOON_FILE_NAME = packageNames[packageNames.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
