/*
 * Shows a view in a full-width popup at the bottom of an activity and dims the activity window
 * behind it. backgroundAlpha sets that window's alpha and turns on its dim flag.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The bottom popup of the voice search, with the screen behind it dimmed.
 */
public class PopupWindowUtils {

    /**
     * Shows the view in a popup at the bottom of the activity; the screen behind is dimmed until
     * the caller restores it.
     */
    public static PopupWindow showBottomDialog(Activity activity, View view) {
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to dismiss the popup; 0x00000000
        // keeps it fully transparent.
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setOutsideTouchable(true);
        backgroundAlpha(activity, 0.5f);
        pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return pw;
    }

    /**
     * 设置背景透明度
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // To undo the dimming after the popup closes, call this again with 1f.
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
