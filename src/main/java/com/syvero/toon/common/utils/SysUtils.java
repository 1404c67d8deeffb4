/*
 * Reads device facts and drives the soft keyboard. The device name, id and version come straight
 * from Build, Settings.Secure and AppContextUtils.getPackageInfo, with "" when no package info is
 * found. Each keyboard method fetches the InputMethodManager from the given context and does
 * nothing when it is unavailable. dismissKeyBoard hands the window token of the activity's focused
 * view to hideSoftInput.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device facts (name, id, address, app version) and the soft keyboard.
 */
public class SysUtils {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        // Returns the ANDROID_ID value from the device's secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first IPv4 address of the device that is not a loopback address, or null.
     */
    public static String getPhoneIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and their addresses are taken in the order the system lists them; IPv6
            // addresses are skipped, so a device with only IPv6 addresses gives null.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure while listing interfaces is logged and also gives null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersion(Context context) {
        PackageInfo info = AppContextUtils.getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = AppContextUtils.getPackageInfo(context);
        // versionCode is an int, returned as its decimal text, or "" when no package info was
        // found.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void dismissKeyBoard(Context context) {
        // A context that is not an Activity is ignored, because only an activity has a focused
        // view and a window.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus == null) {
                // With nothing focused, the decor view still supplies the window's token, so the
                // keyboard can still be hidden.
                focus = ((Activity) context).getWindow().getDecorView();
            }
            hideSoftInput(context, focus.getWindowToken());
        }
    }

    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's state, so a call while the keyboard is already
            // showing may hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is shown for the focused view, so the view takes focus before the
            // request.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
