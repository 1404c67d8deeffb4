/*
 * Sends a broadcast carrying the badge count, the package name and the class name of the launcher
 * activity. Negative counts are sent as 0. The class name extra is left out when the package has
 * no launch intent or that intent has no component.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the launcher icon through the launcher badge broadcast.
 */
public class BadgeUtil {

    private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent(ACTION_BADGE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }

    public static void resetBadgeCount(Context context) {
        // Sends a count of 0 through the same broadcast.
        setBadgeCount(context, 0);
    }
}
