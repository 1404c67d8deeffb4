/*
 * Static helpers shared by the TNP requests. The buildHeader variants produce fresh default header
 * maps, and TNPJsonRequest and TNPStringRequest start from the no-argument one. getSortParams
 * builds sorted parameter strings for search inputs, doHmacMD5 signs text, and getAuthJson gathers
 * the stored user credentials with device data. Values are read from SharedPreferencesUtil on each
 * call, so they reflect the current login.
 */
package com.syvero.network.common;

import android.os.Build;

import com.syvero.network.common.bean.OpenSearchInput;
import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ToonNetUtils {

    /**
     * Holds a comma; it separates the fields of the user-agent value.
     */
    private static final String DOT = ",";

    /**
     * build request header with user agent
     *
     * @return header map
     */
    public static Map<String, String> buildHeader() {

        // A new map on each call, so a request can add its own headers without affecting any other
        // request.
        Map<String, String> header = new HashMap<String, String>();
        header.put("Accept-Encoding", "gzip");
        header.put("Accept", "application/json");
        header.put("X-Toon-User-ID", SharedPreferencesUtil.getInstance().getUserId());
        header.put("X-Toon-User-Token", SharedPreferencesUtil.getInstance().getToken());

        // The value reads
        // platform:android,deviceId:…,appVersion:…,platformVersion:<SDK_INT>,toonType:…, with the
        // fields separated by commas.
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("platform:").append("android").append(DOT)
                .append("deviceId:").append(SharedPreferencesUtil.getInstance().getDeviceId()).append(DOT)
                .append("appVersion:").append(SysUtils.getVersion(AppContextUtils.getAppContext())).append(DOT)
                .append("platformVersion:").append(Build.VERSION.SDK_INT).append(DOT)
                .append("toonType:").append(ToonMetaData.TOON_APP_TYPE);
        header.put("X-Toon-User-Agent", userAgent.toString());
        return header;

    }

    /**
     * build admin request header with user agent
     *
     * @return header map
     */
    public static Map<String, String> buildHeader(String adminAccount, String adminAuthKey) {
        // The same layout as buildHeader(), but the user ID and token headers are replaced by the
        // given admin account and key.
        Map<String, String> header = new HashMap<String, String>();
        header.put("Accept-Encoding", "gzip");
        header.put("Accept", "application/json");
        header.put("X-Toon-Admin-Account", adminAccount);
        header.put("X-Toon-Admin-Token", adminAuthKey);

        StringBuilder userAgent = new StringBuilder();
        userAgent.append("platform:").append("android").append(DOT)
                .append("deviceId:").append(SharedPreferencesUtil.getInstance().getDeviceId()).append(DOT)
                .append("appVersion:").append(SysUtils.getVersion(AppContextUtils.getAppContext())).append(DOT)
                .append("platformVersion:").append(Build.VERSION.SDK_INT).append(DOT)
                .append("toonType:").append(ToonMetaData.TOON_APP_TYPE);
        header.put("X-Toon-User-Agent", userAgent.toString());
        return header;

    }

    /**
     * do HmacMD5
     *
     * @param sercret    secret
     * @param jsonString data to sign
     * @return hmac string
     */
    public static String doHmacMD5(String sercret, String jsonString) {
        try {
            // Any exception from EncryptUtil is logged and turned into "", so callers get an empty
            // signature instead of an exception.
            return EncryptUtil.hmacMd5Hex(sercret, jsonString);
        } catch (Exception e) {
            ToonLog.log_e("tnp", "doHmacMD5 is exception: " + e.getMessage());
        }
        return "";
    }

    /**
     * @param input TNPSearchInput
     */
    public static String getSortParams(TNPSearchInput input) {
        // TreeSet orders the whole "key=value" strings, so the result always runs appId, data,
        // timestamp; appId 7, data abc and timestamp 100 give "appId=7&data=abc&timestamp=100".
        StringBuilder sortedParams = new StringBuilder();
        Set<String> sortParamsSet = new TreeSet<>();
        try {
            sortParamsSet.add("data" + "=" + input.getData());
            sortParamsSet.add("appId" + "=" + input.getAppId());
            sortParamsSet.add("timestamp" + "=" + input.getTimestamp());

            if (sortParamsSet.size() > 0) {
                for (String requestKeyAndValue : sortParamsSet) {
                    sortedParams.append(requestKeyAndValue).append("&");
                }
                final String aKey = "&";
                // setLength cuts off the '&' left after the last pair.
                if (sortedParams.length() > aKey.length()) {
                    sortedParams.setLength(sortedParams.length() - aKey.length());
                    return sortedParams.toString();
                }
            }
        } catch (Exception e) {
            // A null input or a failing getter is logged and yields "".
            ToonLog.log_e("tnp", "getSortParams is exception: " + e.getMessage());
        }
        return "";
    }

    /**
     * @param input OpenSearchInput
     */
    public static String getSortParams(OpenSearchInput input) {
        // The same scheme with appKey in place of appId; sorting gives appKey, data, timestamp
        // regardless of the order in which they are added.
        StringBuilder sortedParams = new StringBuilder();
        Set<String> sortParamsSet = new TreeSet<>();

        try {
            sortParamsSet.add("appKey" + "=" + input.getAppKey());
            sortParamsSet.add("timestamp" + "=" + input.getTimestamp());
            sortParamsSet.add("data" + "=" + input.getData());

            if (sortParamsSet.size() > 0) {
                for (String requestKeyAndValue : sortParamsSet) {
                    sortedParams.append(requestKeyAndValue).append("&");
                }
                final String aKey = "&";
                if (sortedParams.length() > aKey.length()) {
                    sortedParams.setLength(sortedParams.length() - aKey.length());
                    return sortedParams.toString();
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("tnp", "getSortParams is exception: " + e.getMessage());
        }
        return "";
    }

    /**
     * auth json
     */
    public static TNPUserVerfiyInfo getAuthJson() {
        // Filled from the stored device ID, ticket, user ID and token, together with the SDK level
        // as a string and the app version.
        TNPUserVerfiyInfo verfiyInfo = new TNPUserVerfiyInfo();
        verfiyInfo.setDeviceId(SharedPreferencesUtil.getInstance().getDeviceId());
        verfiyInfo.setPlatform("android");
        verfiyInfo.setPlatformVersion(Build.VERSION.SDK_INT + "");
        verfiyInfo.setTicket(SharedPreferencesUtil.getInstance().getTicket());
        verfiyInfo.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        verfiyInfo.setUserToken(SharedPreferencesUtil.getInstance().getToken());
        verfiyInfo.setAppVersion(SysUtils.getVersion(AppContextUtils.getAppContext()));
        return verfiyInfo;
    }
}
