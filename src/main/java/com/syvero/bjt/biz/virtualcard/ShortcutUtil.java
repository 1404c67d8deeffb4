/*
 * Adds, detects and removes launcher shortcuts through one shared instance. Its fields (name, id,
 * icon, launch intent and optional back intent) are set first and then read by the add and remove
 * methods. addShortCut uses the pinned-shortcut API on Android O and above and the install
 * broadcast below it. isShortcutAdded likewise reads pinned shortcuts on O and above, and
 * otherwise queries the launcher's favorites content provider, whose authority is found once by
 * scanning installed providers and then cached. Because the instance is shared and mutable, a
 * caller that changes a field changes it for every later caller.
 */
package com.syvero.bjt.biz.virtualcard;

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
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.citycore.util.DLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShortcutUtil {

    //intent:活动快捷方式（点击触发）action
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String ACTION_REMOVE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    /**
     * Action of the broadcast sent back once the launcher pins a requested shortcut. The next
     * action is broadcast instead when pinning is unsupported.
     */
    public static final String ACTION_CREATE_SHORTCUT = "com.syswin.action.install_shortcut";
    public static final String ACTION_CREATE_SHORTCUT_NOT_ENABLE = "com.syswin.action.install_shortcut_not_enable";
    //intent:快捷层级回退action
    public static final String BACK_ACTION = "com.syswin.toon.shortcut.BACK";
    public static final String TAG = "ShortcutUtil";
    /**
     * Content URI of the launcher favorites provider, filled lazily by isShortCutExist and reused
     * for the life of the instance.
     */
    private String AUTHORITY = null;

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and only once, with the JVM guarding that initialisation.
     */
    public static ShortcutUtil getInstance() {
        return ShortcutHelper.INSTANCE;
    }

    private String shortcutName = "示例公司虚拟卡";
    private String shortcutId = "示例公司虚拟卡";
    /**
     * Zero means unset, and checkParams rejects it.
     */
    private int shortcutIconId = 0;
    private Intent actionIntent = null;
    private Intent backIntent = null;

    public int getShortcutIconId() {
        return shortcutIconId;
    }

    public void setShortcutIconId(int shortcutIconId) {
        this.shortcutIconId = shortcutIconId;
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
     * Builds a launcher-style intent for the target with each map entry as a string extra, stores
     * it as the action intent and returns it. A null or empty map adds no extras.
     */
    public Intent setActionIntent(Context context, Class targer, Map<String, String>intentData) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, targer);
        if (null != intentData && intentData.size() > 0) {
            Iterator iterator = intentData.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                intent.putExtra(key, intentData.get(key));
            }
        }
        actionIntent = intent;
        return intent;
    }

    /**
     * 设置回退操作
     * @param context
     * @return
     */
    public Intent setBackIntent(Context context, Class backTarget, Map<String, String> intentData){
        // Works like the action intent builder but tags the intent with BACK_ACTION. When set,
        // this intent sits under the action intent in the shortcut's intent list.
        Intent intent = new Intent(context, backTarget);
        intent.setAction(BACK_ACTION);
        if (null != intentData && intentData.size() > 0) {
            Iterator iterator = intentData.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                intent.putExtra(key, intentData.get(key));
            }
        }
        backIntent = intent;
        return backIntent;
    }

    /**
     * 添加快捷方式
     * @param context 上线文
     */
    public void addShortCut(Context context) {
        // Every device below O, including API 25, takes the broadcast path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DLog.v(TAG, "===8.0up");
            addShortcutOverAndroidO(context);
        } else {
            DLog.v(TAG, "===7.1low");
            addShortcutBelowAndroidN(context);
        }
    }

    /**
     * 添加快捷方式
     * 基于安卓8.0以上
     * @param context 上下文
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void addShortcutOverAndroidO(Context context) {
        // Throws when the action intent, name or icon is unset or the id is empty, so the setters
        // must run first.
        if (!checkParams() || TextUtils.isEmpty(getShortcutId())) {
            throw new IllegalArgumentException("创建快捷方式参数缺失");
        }

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        assert shortcutManager != null;
        if (shortcutManager.isRequestPinShortcutSupported()) {
            ShortcutInfo.Builder builder;
            builder = new ShortcutInfo.Builder(context, getShortcutId())
                    .setIcon(Icon.createWithResource(context,
                            getShortcutIconId()))
                    .setShortLabel(getShortcutName());
            // With two intents, the shortcut launches the last one, the action intent, and places
            // the back intent under it on the back stack.
            if (getBackIntent() != null) {
                builder.setIntents(new Intent[]{getBackIntent(), getActionIntent()});
            } else {
                builder.setIntent(getActionIntent());
            }

            ShortcutInfo shortcutInfo = builder.build();

            Intent pinnedShortcutCallbackIntent = new Intent();
            pinnedShortcutCallbackIntent.setAction(ACTION_CREATE_SHORTCUT);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every pin
            // request.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This only asks the launcher to pin the shortcut. The user may decline, so the result
            // is not known when the call returns.
            shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
        } else {
            // Launchers that cannot pin get this broadcast instead, and no shortcut is created.
            Intent shortcut = new Intent();
            shortcut.setAction(ACTION_CREATE_SHORTCUT_NOT_ENABLE);
            context.sendBroadcast(shortcut);
        }
    }
    /**
     * * 添加快捷方式
     *
     * @param context 上线文
     *
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void addShortcutOverAndroidN1(Context context) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> infos = new ArrayList<>();
        Intent backIntent = getBackIntent();

        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, getShortcutId())
                .setShortLabel(getShortcutName())
                .setLongLabel(getShortcutName())
                .setIcon(Icon.createWithResource(context, getShortcutIconId()));
        if (backIntent != null) {
            builder.setIntents(new Intent[]{backIntent, getActionIntent()});
        } else {
            builder.setIntent(getActionIntent());
        }
        ShortcutInfo info = builder.build();
        infos.add(info);

        // setDynamicShortcuts replaces the app's whole dynamic set, so this shortcut becomes the
        // only dynamic one.
        shortcutManager.setDynamicShortcuts(infos);
    }

    /**
     * 添加桌面快捷方式(低于安卓N)
     * @param context
     */
    public void addShortcutBelowAndroidN(Context context){
        // Unlike the O path, the id is not required here, because the broadcast carries only the
        // name, launch intent and icon.
        if (!checkParams()) {
            throw new IllegalArgumentException("创建快捷方式参数缺失");
        }
        // The icon is passed as a resource reference resolved against this app's package.
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, getShortcutIconId());
        Intent addShortcut = new Intent(ACTION_ADD_SHORTCUT);
        // 是否允许重复创建，这里指 新的快捷方式和已存在的快捷方式的名称是否相同，
        addShortcut.putExtra("duplicate", false);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getShortcutName());
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getActionIntent());
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        context.sendBroadcast(addShortcut);
    }


    /**
     * 校验参数是否满足
     * @return 校验结果
     */
   public boolean checkParams(){

        // Checks the fields that both add paths need; the O path checks the id separately.
        if (null == getActionIntent()){
            return false;
        }

        if (TextUtils.isEmpty(getShortcutName())){
            return false;
        }

        if (0 == getShortcutIconId()){
            return false;
        }

        return true;
    }

    /**
     * 判断是否已经存在该快捷方式了
     *
     * @param context  上下文
     * @param shortcutName  查询对应的快捷方式名称
     * @return 是否存在该快捷方式
     */
    public boolean isShortcutAdded(Context context, String shortcutName) {
        // Below O the launcher database is queried by title, while on O and above pinned shortcuts
        // are matched by short label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isShortCutExist(context, shortcutName);
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
                if (shortcutName.equals(shortcutInfo.getShortLabel())) {
                    // Only an enabled shortcut whose label matches counts as added; a disabled
                    // match returns false.
                    if (shortcutInfo.isEnabled()) {
                        DLog.e(TAG, "pinnedShortcut has been added.");
                        return true;
                    }
                    // only the first shortcut with a matching label is checked
                    break;
                }
            }
        }
        // No manager, no pinned shortcuts or no enabled match all give false.
        return false;
    }

    private boolean isShortCutExist(Context context, String title) {
        boolean isInstallShortcut = false;
            // A null context or empty title returns false without touching the cached authority.
            if (context == null || TextUtils.isEmpty(title)) {
                return isInstallShortcut;
            }
            // The authority is looked up only once. getAuthorityFromPermission always returns a
            // non-empty content URI, so later calls skip the scan.
            if (TextUtils.isEmpty(AUTHORITY)) {
                AUTHORITY = getAuthorityFromPermission(context);
            }
            // Matching authorities are rewritten and stay rewritten in the cache: the first
            // replace shortens the vendor segment and the second strips the extra badge entry,
            // leaving one authority to parse.
            if (AUTHORITY.contains("huawei")) {
                AUTHORITY = AUTHORITY.replace("huawei.android", "huawei");
                AUTHORITY = AUTHORITY.replace(";com.android.badge", "");
            }
            ContentResolver cr = context.getContentResolver();
            if (!TextUtils.isEmpty(AUTHORITY)) {
                try {
                    Uri CONTENT_URI = Uri.parse(AUTHORITY);
                    // Any row whose title equals the given name counts as installed; the icon
                    // column is requested but not read.
                    Cursor c = cr.query(CONTENT_URI,new String[]{"title", "iconResource"}, "title=?",new String[] { title }, null);
                    if (c != null && c.getCount() > 0) {
                        isInstallShortcut = true;
                    }
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                } catch (Exception e) {
                    // A failed query is logged and reported as not installed.
                    e.printStackTrace();
                    Log.e("isShortCutExist", e.getMessage());
                }
            }

        return isInstallShortcut;
    }

    private String getCurrentLauncherPackageName(Context context) {
        String name = "";
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // When no default home app is set, the resolver activity in package "android" is returned,
        // and that name is mapped to an empty string.
        ResolveInfo res = context.getPackageManager().resolveActivity(intent,
                0);
        if (res != null && res.activityInfo != null) {
            name = res.activityInfo.packageName;
            if (name.equals("android")) {
                name = "";
            }
        }
        return name;
    }

    private String getAuthorityFromPermissionDefault(Context context) {
        return getThirdAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
    }
    
    private String getThirdAuthorityFromPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        try {
            // Scans every provider of every installed package. It returns the first authority
            // whose read or write permission matches and whose name contains one of the launcher
            // settings patterns.
            List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packInfos != null) {
                for (PackageInfo info : packInfos) {
                    ProviderInfo[] providers = info.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if (permission.equals(provider.readPermission)
                                || permission.equals(provider.writePermission)) {
                                String authority = provider.authority;
                                if (!TextUtils.isEmpty(authority) &&
                                    (authority.contains(".launcher.settings")
                                     || authority.contains(".twlauncher.settings")
                                     || authority.contains(".launcher2.settings"))) {
                                    return authority;
                                }
                            }
                        }
                    }
                }
                return "";
            }
        } catch (Exception e) {
            // Any failure during the scan yields an empty string, as does finding no match.
            e.printStackTrace();
            return "";
        }
        return "";
    }
    

    private String getAuthorityFromPermission(Context context) {
            String authority = getAuthorityFromPermissionDefault(context);

        // Example: if no provider uses the common permission and the home app is com.example.home,
        // the next attempt uses com.example.home.permission.READ_SETTINGS. With no home app the
        // permission becomes .permission.READ_SETTINGS alone.
        if (authority == null || authority.trim().equals("")) {
            String packageName = getCurrentLauncherPackageName(context);
            packageName += ".permission.READ_SETTINGS";
            authority = getThirdAuthorityFromPermission(context, packageName);
        }
        if (TextUtils.isEmpty(authority)) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 8) { // Android 2.1.x(API 7)以及以下的
                authority = "com.android.launcher.settings";
            } else if (sdkInt < 19) { // Android 4.4(API 19)以下
                authority = "com.android.launcher2.settings";
            } else {// 4.4以及以上
                authority = "com.android.launcher3.settings";
            }
        }
        // The result is always a full favorites URI and is never empty.
        authority = "content://" + authority + "/favorites?notify=true";
        DLog.e(TAG, "authority=" + authority);
        return authority;
    }

    /**
     * 删除快捷方式
     * */
     public  void delShortcut(Context context) {
        // All three fields must be set even on the O path, where only the id is used for matching.
        if (!checkParams()) {
            throw new IllegalArgumentException("未明确要删除的快捷方式");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(getShortcutId())) {
                throw new IllegalArgumentException("未明确要删除的快捷方式");
            }
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // The app cannot unpin its pinned shortcuts, so the first one with this id is disabled
            // instead, with a message built from the id.
            List<ShortcutInfo> infos = shortcutManager.getPinnedShortcuts();
            for (int i = 0; i < infos.size(); i++) {
                ShortcutInfo info = infos.get(i);
                if (getShortcutId().equals(info.getId())) {
                    shortcutManager.disableShortcuts(Arrays.asList(
                            info.getId()),
                                getShortcutId() + " 快捷方式已失效");
                    break;
                }
            }
        } else {
            // 移除图标
            Intent shortcut = new Intent(ACTION_REMOVE_SHORTCUT);
            // 名字
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getShortcutName());
            // 意图
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getActionIntent());
            context.sendBroadcast(shortcut);
        }
    }

    /**
     * 单例持有者
     * */
    private static class ShortcutHelper{
        /**
         * Created when getInstance first touches this holder class.
         */
        final static ShortcutUtil INSTANCE = new ShortcutUtil();
    }

}
