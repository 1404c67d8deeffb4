/*
 * Small UI helpers. sendNewFriendPush builds one system notification for a friend request. The
 * change* methods apply a ToonConfigs colour or size to a view, falling back to the given default,
 * and ignore a null view. isShouldHideKeyboard tests whether a touch fell outside an EditText.
 */
package com.syvero.relationship.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.relationship.R;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Relationship ui helpers: custom colours and fonts from ToonConfigs, keyboard check, new friend
 * notification
 */
public class RelationshipToolUtil {

    /**
     * The channel is created once on Android O and later and reused by every new friend
     * notification.
     */
    private static final String CHANNEL_ID = "relationship_new_friend";

    /**
     * Used as both the notification id and the PendingIntent request code. Each new request
     * therefore replaces the previous notification instead of adding another.
     */
    private static final int NOTIFY_ID_NEW_FRIEND = 0x4e46;

    /**
     * 通知栏提示新的好友请求：请求人名称和附言，加上被请求的我的名片；点击打开应用
     */
    public void sendNewFriendPush(List<TNPFeed> myFeeds, FriendUnConfirmFeed sendAuth) {
        if (sendAuth == null) {
            return;
        }
        Context context = AppContextUtils.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The request names which of my cards it was sent to. That card's title is found by feed
        // id (first match) and stays null when myFeeds is null or has no match.
        String myTitle = null;
        if (myFeeds != null) {
            for (TNPFeed feed : myFeeds) {
                if (feed != null && TextUtils.equals(feed.getFeedId(), sendAuth.getMyFeedId())) {
                    myTitle = feed.getTitle();
                    break;
                }
            }
        }
        // For example, requester "Ann", my card "Bob" and comment "hi" give "Ann -> Bob: hi". With
        // no comment the text is "Ann -> Bob". A null requester title starts the text from empty.
        StringBuilder content = new StringBuilder(sendAuth.getTitle() == null ? "" : sendAuth.getTitle());
        if (!TextUtils.isEmpty(myTitle)) {
            content.append(" -> ").append(myTitle);
        }
        if (!TextUtils.isEmpty(sendAuth.getAddComment())) {
            content.append(": ").append(sendAuth.getAddComment());
        }
        // From Android O a notification needs an existing channel. The channel is created on the
        // first call, named after the app label, and found and skipped on later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.relationship_friend_new))
                .setContentText(content.toString())
                .setAutoCancel(true);
        // If the package has no launch intent, the notification is posted without a click action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // FLAG_IMMUTABLE exists from API 23 and is required when targeting Android 12 or
            // later. Older levels get FLAG_UPDATE_CURRENT alone.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID_NEW_FRIEND, intent, flags));
        }
        manager.notify(NOTIFY_ID_NEW_FRIEND, builder.build());
    }

    /**
     * 设置文字颜色，key未配置时用默认颜色
     */
    public static void changeUIColor(TextView view, String key, int defaultColorRes) {
        if (view == null) {
            return;
        }
        view.setTextColor(ToonConfigs.getInstance().getColor(key, defaultColorRes));
    }

    /**
     * 设置文字大小(dp)，key未配置时用默认大小
     */
    public static void changeUIFont(TextView view, String key, float defaultSize) {
        if (view == null) {
            return;
        }
        // The unit is dp, so the configured size scales with screen density but not with the
        // user's font size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(key, defaultSize));
    }

    /**
     * 设置背景颜色，key未配置时用默认颜色
     */
    public static void changeUIBackgroundColor(View view, String key, int defaultColorRes) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(ToonConfigs.getInstance().getColor(key, defaultColorRes));
    }

    /**
     * 点击位置不在输入框内时返回true，用于隐藏软键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Any view other than an EditText returns false, so the keyboard is left alone.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // These are window coordinates compared against event x and y, so the event must be in
            // the same window coordinates for the test to hold.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive. For example, with left 10 and width 100, a touch at x 10
            // or 110 counts as outside and returns true, while x 50 returns false.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
