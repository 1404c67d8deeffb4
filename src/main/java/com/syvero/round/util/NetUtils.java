/*
 * Reports whether device location is on. From API 19, any LOCATION_MODE other than
 * LOCATION_MODE_OFF counts as on, including network-only modes. Earlier versions count a non-empty
 * LOCATION_PROVIDERS_ALLOWED list as on. Both methods run the same check; isLocationEnabled just
 * needs an instance.
 */
package com.syvero.round.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class NetUtils {

    public static boolean isGPSEnabled(Context context) {
        int locationMode;
        boolean enable;
        // LOCATION_MODE exists from API 19, so older devices fall back to the provider list.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                enable = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                // A missing LOCATION_MODE setting is treated as location being off.
                e.printStackTrace();
                enable = false;
            }

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            enable = !TextUtils.isEmpty(locationProviders);
        }
        return enable;
    }

    /**
     * Same logic as isGPSEnabled, but as an instance method.
     */
    public boolean isLocationEnabled(Context context) {
        int locationMode;
        boolean enable;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                enable = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                enable = false;
            }

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            enable = !TextUtils.isEmpty(locationProviders);
        }
        return enable;
    }
}
