/*
 * Each static getter returns a fixed literal for an app id, an app key or one of three signature
 * values. Nothing is computed or read at runtime.
 */
package com.syvero.round.util;

public class SignatureUtils {
    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static String getSignature() {
        return "YOUR_SIGNATURE";
    }

    public static String getNewSignature(){
        return "YOUR_NEW_SIGNATURE";
    }

    public static String getBJSignature() {
        return "YOUR_BJ_SIGNATURE";
    }
}
