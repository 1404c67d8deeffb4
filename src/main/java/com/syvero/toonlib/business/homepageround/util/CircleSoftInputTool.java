package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class CircleSoftInputTool {

    /**
     * 软键盘是否处于打开状态（窗口的软键盘状态为可见）
     */
    public static boolean isSoftInputOpen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int state = activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return state == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                || (imm != null && imm.isActive());
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
