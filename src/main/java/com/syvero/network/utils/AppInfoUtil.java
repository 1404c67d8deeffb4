/*
 * Reads device and build facts for the network layer: a hardware address taken from shell ifconfig
 * output or from Wi-Fi info, manifest meta-data strings, the debuggable flag and the current Wi-Fi
 * name. getMacAddress runs callCmd and reformats the line it returns; getChannel and getDomain
 * delegate to getMetaData; isDebugAndTestMode combines isApkDebugable with getConnectWifiSsid. All
 * methods are static and keep no state, and several swallow exceptions and return a blank value
 * instead.
 */
package com.syvero.network.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solvotec.logger.log.ToonLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AppInfoUtil {

    /**
     * Runs cmd as a separate process and reads its standard output line by line until a line
     * contains filter, which is returned; earlier lines are only logged. If the output ends
     * without a match, readLine yields null, which ends the loop and becomes the result; the empty
     * string comes back only when starting the process or reading throws.
     */
    public static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            while ((line = br.readLine()) != null
                    && line.contains(filter) == false) {
                Log.i("test", "line: " + line);
            }
            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMacAddress() {

        String result;
        String Mac;
        result = callCmd("busybox ifconfig", "HWaddr");

// 如果返回的result == null，则说明没有找到包含HWaddr的行
        if (result == null) {
            return null;
        }

// 对该行数据进行解析
// 例如：eth0 Link encap:Ethernet HWaddr 00:00:00:00:00:00
        if (result.length() > 0 && result.contains("HWaddr") == true) {
            // Takes everything after the six letters of HWaddr and drops the final character, so
            // for the line "eth0 Link encap:Ethernet HWaddr 0A:1B:2C:3D:4E:5F " this yields "
            // 0A:1B:2C:3D:4E:5F".
            Mac = result.substring(result.indexOf("HWaddr") + 6,
                    result.length() - 1);
            ToonLog.log_i("mac address","Mac:" + Mac + " Mac.length: "
                    + Mac.length());

            // Only a piece longer than one character is reformatted: spaces are removed, then the
            // colon-separated parts are joined, turning " 0A:1B:2C:3D:4E:5F" into "0A1B2C3D4E5F".
            // A shorter piece leaves result as the whole matched line.
            if (Mac.length() > 1) {
                Mac = Mac.replaceAll(" ", "");
                result = "";
                String tmp[] = Mac.split(":");
                for (int i = 0; i < tmp.length; ++i) {
                    result += tmp[i];
                }
            }
            ToonLog.log_i("mac address",result + " result.length: " + result.length());
        }
        return result;
    }

    /**
     * Asks the Wi-Fi service for the current connection's hardware address; any exception during
     * the lookup leaves the empty string as the result.
     */
    public static String getMacByWifi(Context context) {
        String macSerial = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macSerial = info.getMacAddress();
        } catch (Exception e) {
        }
        return macSerial;
    }

    /**
     * Channel name read from the application's manifest meta-data through getMetaData.
     */
    public static String getChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    public static String getDomain(){
        return getMetaData("toon_domain");
    }

    /**
     * Reads the ToonMetaData.TOON_DOMAIN constant directly rather than calling getDomain: empty
     * gives 3, "t100." gives 1, "t200." gives 2, and anything else, null included, gives -1,
     * because TextUtils.equals treats null as unequal to a non-null string.
     */
    public static int getDomainType(){
        if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
            return 3;
        } else if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t100.")) {
            return 1;
        } else if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t200.")) {
            return 2;
        }
        return -1;
    }

    /**
     * Returns an empty string when the package manager or the meta-data bundle is missing, when
     * metaName is empty, or when the package lookup throws NameNotFoundException. Otherwise it
     * returns the bundle's value, which Bundle.getString gives as null for an absent key. Other
     * exceptions propagate to the caller.
     */
    public static String getMetaData(String metaName) {
        String meta_str = "";
        try {
            PackageManager packageManager = AppContextUtils.getPackageManager(AppContextUtils.getAppContext());
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(AppContextUtils.getAppContext().getPackageName(),
                                PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null && !TextUtils.isEmpty(metaName)) {
                    meta_str = applicationInfo.metaData.getString(metaName);
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.getStackTrace();
        }
        return meta_str;
    }

    /**
     * True when the installed package carries the FLAG_DEBUGGABLE bit; false when package info is
     * unavailable or anything throws.
     */
    public static boolean isApkDebugable() {
        try {
            PackageInfo pkginfo = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
            if (pkginfo != null) {
                ApplicationInfo info = pkginfo.applicationInfo;
                return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when there is no connection info. Android reports a UTF-8 SSID wrapped in
     * double quotes, so callers compare against a quoted name.
     */
    public static String getConnectWifiSsid(){
        WifiManager wifiManager = (WifiManager) AppContextUtils.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if(wifiInfo == null){
            return null;
        }
        return wifiInfo.getSSID();
    }

    /**
     * True only for a debuggable build connected to the network whose quoted SSID equals the fixed
     * name below. The SSID is fetched once for the null check and again for the comparison.
     */
    public static boolean isDebugAndTestMode(){
        if(getConnectWifiSsid() == null){
            return false;
        }
        if(isApkDebugable()){
            if("\"EXAMPLE-WIFI\"".equals(getConnectWifiSsid())){
                return true;
            }
        }
        return false;
    }
}
