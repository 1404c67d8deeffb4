/*
 * Lazily created singleton that posts IM notifications through the system NotificationManager from
 * the application context. showChatNotify makes sure the channel exists on Android O and later,
 * wraps the caller's intent in a PendingIntent and posts it under notifyId. cancelAll clears every
 * notification of the app, and isNotificationEnabled reports whether the user allows them.
 */
package com.syvero.toon.message.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Posts and clears the IM's system notifications (chat, notice and protocol pushes).
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "im_message";

    private static volatile NotificationUtils instance;

    private NotificationUtils() {
    }

    public static NotificationUtils getInstance() {
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                if (instance == null) {
                    instance = new NotificationUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Shows one notification under notifyId (a later one with the same id replaces it); a tap
     * starts the intent's activity. count is the unread number shown with it.
     */
    public void showChatNotify(String title, String avatarId, String content, Intent intent, int notifyId, int count) {
        Context context = AppContextUtils.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The channel is created once, named after the app label and set to high importance; later
        // calls find it and skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
        }
        // The caller's intent is changed in place. The new-task flag is needed because
        // PendingIntent.getActivity starts the activity outside the context of an existing
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Immutable is set from API 23 on, where the flag exists.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using notifyId as the request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the newest extras when the same id is posted again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setNumber(count)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        manager.notify(notifyId, builder.build());
    }

    public void cancelAll() {
        NotificationManager manager = (NotificationManager) AppContextUtils.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
