/*
 * Keyboard helpers. isSoftInputOpen uses window insets to tell whether the keyboard is up,
 * showSoftInput focuses a view and asks for the keyboard, and hideSoftInput closes it for the
 * view's window. show and hide do nothing when the view or the input service is null.
 */
package com.syvero.search.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class SearchSoftInputTool {

    /**
     * 软键盘是否处于打开状态（根据窗口插入区域判断，无法获取时按窗口的软键盘状态为可见判断）
     */
    public static boolean isSoftInputOpen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                // The keyboard raises the system bottom inset above the stable one. A 48 px
                // navigation bar alone gives 48 against 48, which counts as closed; with an 800 px
                // keyboard it gives 848 against 48, which counts as open.
                return insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
            }
        }
        // Without insets (before M, or when the view is not attached), this reads the requested
        // soft-input state, not what is actually shown.
        int state = activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        return state == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                || state == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus comes first because the input method only shows for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
