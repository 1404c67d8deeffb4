/*
 * Creates, checks for and removes a home-screen shortcut through one shared instance, whose action
 * intent and icon must be set before any add or delete. On API 26 and up it asks ShortcutManager
 * to pin the shortcut, and the outcome arrives as a broadcast; below that it sends the launcher's
 * install and uninstall broadcasts. Existence checks read the pinned-shortcut list on API 26 and
 * up. Otherwise they query the launcher's favorites content provider, whose authority is found by
 * scanning installed providers and cached after the first lookup.
 */
package com.syvero.doorguard.common;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 描述：创建和删除快捷方式类
 */
public class ShortcutUtil {

    // 添加快捷方式
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    // 创建快捷方式回调
    public static final String ACTION_CREATE_SHORTCUT = "com.syswin.action.install_shortcut";
    // 创建快捷方式失败回调
    public static final String ACTION_CREATE_SHORTCUT_NOT_ENABLE = "com.syswin.action.install_shortcut_not_enable";
    // 移除快捷方式
    public static final String ACTION_REMOVE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    // 返回操作Intent
    public static final String BACK_ACTION = "com.syswin.toon.shortcut.BACK";


    // 快捷方式图标
    public Bitmap shortcutIcon;
    // 快捷方式名称
    public String shortcutName = "Toon门禁";
    // 快捷方式唯一标识
    public String shortcutId = "Toon门禁";
    // 快捷方式具体操作
    private Intent actionIntent = null;
    // 返回按钮点击操作
    public Intent backIntent = null;

    /**
     * Cached favorites content URI; filled lazily by isShortCutExist and reused for every later
     * query on this instance.
     */
    private String AUTHORITY = null;

    /**
     * Every caller gets the same instance, so shortcut fields set by one caller are seen by the
     * next add, check or delete.
     */
    public static ShortcutUtil getInstance() {
        return ShortcutHelper.INSTANCE;
    }

    public Bitmap getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(Bitmap shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public String getShortcutName() {
        return shortcutName;
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public Intent getActionIntent() {
        return actionIntent;
    }

    public void setActionIntent(Intent actionIntent) {
        this.actionIntent = actionIntent;
    }

    public Intent getBackIntent() {
        return backIntent;
    }

    public void setBackIntent(Intent backIntent) {
        this.backIntent = backIntent;
    }


    /**
     * 设置快捷方式操作Intent
     *
     * @param context        设置快捷方式的上下文
     * @param clazz          点击快捷方式响应跳转Activity
     * @param actionPutExtra 点击快捷方式响应跳转Activity携带参数
     */
    public Intent setActionIntent(Context context, Class<?> clazz, Map<String, String> actionPutExtra) {
        // ACTION_MAIN with the launcher category makes the shortcut open clazz the way a launcher
        // icon would; this replaces any earlier action intent and is also returned.
        actionIntent = new Intent(Intent.ACTION_MAIN);
        actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        actionIntent.setClass(context, clazz);
        // A null or empty map adds no extras; each entry becomes one String extra.
        if (actionPutExtra != null && actionPutExtra.size() > 0) {
            for (String key : actionPutExtra.keySet()) {
                actionIntent.putExtra(key, actionPutExtra.get(key));
            }
        }
        return actionIntent;
    }

    /**
     * 设置快捷方式返回按钮点击操作Intent
     *
     * @param context        设置快捷方式上下文
     * @param clazz          返回按钮点击响应跳转Activity
     * @param actionPutExtra 返回按钮点击响应跳转Activity携带参数
     */
    public Intent setBackIntent(Context context, Class<?> clazz, Map<String, String> actionPutExtra) {
        backIntent = new Intent(context, clazz);
        // When a back intent is present, the API 26 path puts it first in the shortcut's intent
        // array, beneath the action intent.
        backIntent.setAction(BACK_ACTION);
        if (actionPutExtra != null && actionPutExtra.size() > 0) {
            for (String key : actionPutExtra.keySet()) {
                backIntent.putExtra(key, actionPutExtra.get(key));
            }
        }
        return backIntent;
    }

    /**
     * 创建快捷方式入口
     *
     * @param context
     */
    public void addShortCut(Context context) {
        // SDK 26 is Android 8.0; every older version takes the install-broadcast path.
        if (Build.VERSION.SDK_INT >= 26) {
            MyLog.e("8.0up");
            addShortcutOverAndroidO(context);

        } else {
            MyLog.e("7.1low");
            addShortcutBelowAndroidN(context);
        }
    }


    /**
     * Android 8.0创建快捷方式
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void addShortcutOverAndroidO(Context context) {
        // The id is checked too, because ShortcutInfo.Builder needs it; a missing parameter throws
        // before ShortcutManager is touched.
        if (!checkParams() || TextUtils.isEmpty(getShortcutId())) {
            throw new IllegalArgumentException("创建快捷方式参数缺失");
        }

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        // If the launcher cannot pin shortcuts, ACTION_CREATE_SHORTCUT_NOT_ENABLE is broadcast so
        // that a receiver can react.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, getShortcutId()).setShortLabel(getShortcutName());
            if (null != getShortcutIcon()) {
                builder.setIcon(Icon.createWithBitmap(getShortcutIcon()));
            }


            if (null != getBackIntent()) {
                // With intents [back, action], the action Activity opens on top, and pressing Back
                // returns to the back intent's Activity.
                builder.setIntents(new Intent[]{getBackIntent(), getActionIntent()});
            } else {
                builder.setIntent(getActionIntent());
            }
            ShortcutInfo shortcutInfo = builder.build();

            Intent intent = new Intent();
            intent.setAction(ShortcutUtil.ACTION_CREATE_SHORTCUT);
            // The system sends this broadcast only once the shortcut is pinned, so
            // ACTION_CREATE_SHORTCUT signals success; each call reuses request code 0 with
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(shortcutInfo, pendingIntent.getIntentSender());
        } else {
            context.sendBroadcast(new Intent(ShortcutUtil.ACTION_CREATE_SHORTCUT_NOT_ENABLE));
        }
    }


    /**
     * Android 7.1创建快捷方式
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void addShortcutOverAndroidN1(Context context) {
        // 生成快捷方式，并设置返回首界面功能
        ShortcutManager mShortcutManager = context.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        Intent objectIntent = getBackIntent();
        // Unlike the API 26 path, this always builds the two-intent array, so it expects a back
        // intent to have been set. setDynamicShortcuts replaces all of the app's existing dynamic
        // shortcuts with this one.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, getShortcutId()).setShortLabel(getShortcutName()).setLongLabel(getShortcutName()).setIntents(new Intent[]{objectIntent, getActionIntent()});
        if (null != getShortcutIcon()) {
            builder.setIcon(Icon.createWithBitmap(getShortcutIcon()));
        }
        shortcutInfos.add(builder.build());

        mShortcutManager.setDynamicShortcuts(shortcutInfos);
    }

    /**
     * Android 7.1以下创建快捷方式
     *
     * @param context
     */
    public void addShortcutBelowAndroidN(Context context) {
        if (!checkParams()) {
            throw new IllegalArgumentException("创建快捷方式参数缺失");
        }
        // Legacy launcher broadcast; "duplicate" set to false asks launchers that honor it not to
        // add a second icon with the same name.
        Intent shortcutintent = new Intent(ACTION_ADD_SHORTCUT);
        // 是否允许重复创建
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getShortcutName());
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getActionIntent());
        if (null != getShortcutIcon()) {
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON, getShortcutIcon());
        }
        context.sendBroadcast(shortcutintent);
    }

    /**
     * 创建快捷方式参数检测
     *
     * @return
     */
    public boolean checkParams() {
        // The name starts with a non-empty default, so in practice this checks that the action
        // intent and icon were set; the id is not checked here.
        return getActionIntent() != null
                && !TextUtils.isEmpty(getShortcutName())
                && getShortcutIcon() != null;
    }

    /**
     * 判断是否已经添加过
     *
     * @param context
     * @return
     */
    public boolean isShortcutAdded(Context context, String name) {
        boolean shortcutAdded = false;
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // Only pinned shortcuts are searched, so dynamic shortcuts from
            // addShortcutOverAndroidN1 are never found here.
            List<ShortcutInfo> infos = shortcutManager.getPinnedShortcuts();

            for (ShortcutInfo info : infos) {
                // The match is by short label, not id, and stops at the first one. It counts as
                // added only if that pinned shortcut is enabled, so a disabled match returns
                // false.
                if (name.equals(info.getShortLabel())) {
                    if (info.isEnabled()) {
                        MyLog.e("pinnedShortcut has been added.");
                        shortcutAdded = true;
                    }
                    break;
                }
            }
        } else {
            // Below API 26 the answer comes from the launcher's own database, so it depends on
            // that provider being readable.
            shortcutAdded = isShortCutExist(context, name);
        }
        return shortcutAdded;
    }

    /**
     * 判断快捷方式是否存在
     *
     * @param context 上下文
     * @param title   快捷方式名称
     * @return true 创建 false 未创建
     */
    public boolean isShortCutExist(Context context, String title) {
        boolean isInstallShortcut = false;
        if (null != context && !TextUtils.isEmpty(title)) {
            // Resolved once per instance: getAuthorityFromPermission always returns a non-empty
            // URI, so later calls skip the provider scan.
            if (TextUtils.isEmpty(AUTHORITY)) {
                AUTHORITY = getAuthorityFromPermission(context);
            }
            ContentResolver cr = context.getContentResolver();
            if (!TextUtils.isEmpty(AUTHORITY)) {
                try {
                    final Uri CONTENT_URI = Uri.parse(AUTHORITY);
                    // Any row whose title equals the given name counts as installed; for example,
                    // two icons with the same title still give true.
                    Cursor c = cr.query(CONTENT_URI, new String[]{"title", "iconResource"}, "title=?", new String[]{title}, null);
                    if (c != null && c.getCount() > 0) {
                        isInstallShortcut = true;
                    }
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                } catch (Exception e) {
                    // A failing query, such as a missing provider or a denied permission, is only
                    // logged, and the result stays false.
                    Log.e("isShortCutExist", e.getMessage());
                }
            }
        }
        return isInstallShortcut;
    }

    /**
     * 删除快捷方式
     */
    public void delShortcut(Context context) {
        // Both branches pass through checkParams, so deleting also needs the icon and action
        // intent to be set.
        if (!checkParams()) {
            throw new IllegalArgumentException("未明确要删除的快捷方式");
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (TextUtils.isEmpty(getShortcutId())) {
                throw new IllegalArgumentException("未明确要删除的快捷方式");
            }
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            List<ShortcutInfo> infos = shortcutManager.getPinnedShortcuts();

            // The loop looks up the pinned shortcut whose id equals shortcutId; if none matches,
            // the method does nothing.
            for (int i = 0; i < infos.size(); i++) {
                ShortcutInfo info = infos.get(i);
                if (getShortcutId().equals(info.getId())) {
                    // Pinned shortcuts cannot be removed by the app, so the match is disabled
                    // instead, and the launcher shows this message when it is tapped.
                    shortcutManager.disableShortcuts(Arrays.asList(info.getId()), getShortcutId() + " 快捷方式已失效");
                    return;
                }
            }
        } else {
            // 删除快捷方式
            Intent intent = new Intent(ACTION_REMOVE_SHORTCUT);
            // Launchers pick the icon to remove by this name and intent, so both must equal the
            // values used when it was added.
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getShortcutName());
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getActionIntent());
            context.sendBroadcast(intent);
        }
    }


    /**
     * 获取当前桌面启动器的包名
     *
     * @param context
     * @return
     */
    public String getCurrentLauncherPackageName(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null) {
            // should not happen. A home is always installed, isn't it?
            return "";
        }
        // With no default home chosen, the resolver's own package "android" comes back; it is
        // treated as unknown and mapped to an empty string.
        if (res.activityInfo.packageName.equals("android")) {
            return "";
        } else {
            return res.activityInfo.packageName;
        }
    }

    public String getAuthorityFromPermissionDefault(Context context) {
        return getThirdAuthorityFromPermission(context,
                "com.android.launcher.permission.READ_SETTINGS");
    }

    public String getThirdAuthorityFromPermission(Context context,
                                                  String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Each installed package's providers are scanned for one guarded by the given
            // permission, for reading or writing. The first whose authority names a launcher
            // settings table wins; no match or any exception yields an empty string.
            List<PackageInfo> packInfos = packageManager
                    .getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packInfos == null) {
                return "";
            }
            for (PackageInfo info : packInfos) {

                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission)
                                || permission.equals(provider.writePermission)) {
                            String authority = provider.authority;
                            if (!TextUtils.isEmpty(authority)) {
                                if (authority.contains(".launcher.settings")
                                        || authority
                                        .contains(".twlauncher.settings")
                                        || authority
                                        .contains(".launcher2.settings")) {
                                    return authority;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAuthorityFromPermission(Context context) {
        // The lookup runs in three stages: the stock launcher permission first, then a permission
        // derived from the current home package, then a fixed authority chosen by SDK level.
        String authority = getAuthorityFromPermissionDefault(context);
        if (authority == null || authority.trim().equals("")) {
            String packname = getCurrentLauncherPackageName(context);
            // For a home package p.q this searches for p.q.permission.READ_SETTINGS; an unknown
            // home package leaves just ".permission.READ_SETTINGS".
            packname = packname + ".permission.READ_SETTINGS";
            authority = getThirdAuthorityFromPermission(context, packname);
        }
        // The fixed fallback is picked by API level: below 8 it is launcher, from 8 to 18 it is
        // launcher2, and 19 and up it is launcher3.
        if (TextUtils.isEmpty(authority)) {
            if (Build.VERSION.SDK_INT < 8) {
                authority = "com.android.launcher.settings";
            } else if (Build.VERSION.SDK_INT < 19) {
                authority = "com.android.launcher2.settings";
            } else {
                authority = "com.android.launcher3.settings";
            }
        }
        authority = "content://" + authority + "/" + "favorites" + "?notify=true";

        MyLog.e("authority=" + authority);
        return authority;
    }


    /**
     * INSTANCE is built when getInstance first touches this holder class, and class initialization
     * ensures it is created once, even across threads.
     */
    private static class ShortcutHelper {
        final static ShortcutUtil INSTANCE = new ShortcutUtil();

    }
}
