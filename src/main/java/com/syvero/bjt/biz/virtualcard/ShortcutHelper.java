/*
 * Adds a home-screen shortcut that opens VirtualCardQrCodeActivity by configuring the ShortcutUtil
 * singleton, then reports the outcome in a toast. tryCreateShortcut is the entry point and first
 * asks for the install permission on newer systems. addQrCodeShortcut sets the name, id, icon and
 * intent on the shared singleton before calling addShortCut, because that call reads those fields.
 */
package com.syvero.bjt.biz.virtualcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.toon.R;
import com.syvero.toon.common.base.PermissionActivity;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

public class ShortcutHelper {

    public final static String shortcutName = "示例公司虚拟卡";
    public final static String ACTION_QRCODE_ACTIVITY = "com.syvero.beijingtoon.intent.action.OPEN_QR_ACTIVITY";
    public final static String[] permission = new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"};
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String TRACK_FROM_SHORTCUT = "QRCodeDesk";
    public static final String TRACK_ADD_QR_SHORTCUT = "AddScreenButton";

    public static void tryCreateShortcut(PermissionActivity activity){
        // On API 23 and above this only requests the permission, and no shortcut is added on that
        // path here.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permission);
        } else {
            addQrCodeShortcut(activity);
        }
    }

    public static void addQrCodeShortcut(Activity context) {
        SensorsDataUtils.track(TRACK_ADD_QR_SHORTCUT);
        // If a shortcut with this name already exists, creation is skipped and only the
        // already-added toast is shown.
        boolean isShortcutAdded = ShortcutUtil.getInstance().isShortcutAdded(context, shortcutName);
        if (!isShortcutAdded) {
            Intent intent = new Intent(context, VirtualCardQrCodeActivity.class);
            intent.putExtra("isMasterCard",true);
            intent.setAction(ACTION_ADD_SHORTCUT);
            ShortcutUtil.getInstance().setActionIntent(intent);
            ShortcutUtil.getInstance().setShortcutName(shortcutName);
            ShortcutUtil.getInstance().setShortcutId(shortcutName);
            ShortcutUtil.getInstance().setShortcutIconId(R.drawable.ic_qr_shortcut);
            ShortcutUtil.getInstance().addShortCut(context);
            // The result is checked again after 500 ms on the main thread, because the add request
            // is handed to the system and may not show up at once.
            ThreadPool.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isShortcutAdded = ShortcutUtil.getInstance().isShortcutAdded(context, shortcutName);
                    String showMessage = "桌面快捷方式添加成功";
                    String presetName= Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
                    // Example: a MANUFACTURER that contains either listed name, in any case, makes
                    // isShow false, so the success text is shown even when the shortcut was not
                    // found.
                    boolean isShow = !(presetName.contains("huawei") || presetName.contains("oppo"));
                    if (!isShortcutAdded && isShow) {
                        showMessage = "请到设置中打开桌面快捷方式的权限";
                    }
                    ToastUtil.showTextViewPrompt(showMessage);
                }
            }, 500);
        } else {
            ToastUtil.showTextViewPrompt("已添加" + shortcutName + "桌面快捷方式");
        }
    }

}
