/*
 * Global logging switches that other classes read on each log call.
 */
package cn.com.lanlenor.nfclib.log;

public class LogConfig {

    //为true时不输出APDU收发日志
    public static boolean debug = false;
    public static String tagPrefix = "BMAC_";
}
